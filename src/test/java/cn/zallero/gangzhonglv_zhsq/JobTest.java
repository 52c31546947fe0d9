package cn.zallero.gangzhonglv_zhsq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app under Robolectric against the backend stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected StandInServer server;

	@Before
	public void startServer() {
		server = StandInServer.start(9587);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (where Volley delivers answers) until the condition holds, for at most 10 s. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			SystemClock.sleep(20);
		}
		fail("condition not met in 10 s");
	}

	/** Starts the activity that the app asked for last, with the app's own intent. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A follow() {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
