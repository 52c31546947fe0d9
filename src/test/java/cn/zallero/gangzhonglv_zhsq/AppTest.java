package cn.zallero.gangzhonglv_zhsq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.net.NetUrls;
import cn.zallero.gangzhonglv_zhsq.net.request.BaseNetManager;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.StartActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMalls;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragBuildSelected;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragCitySelected;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragCommnitySeleted;
import cn.zallero.sdk.ui.imageWidge.BmpUtils;

import standin.StandInServer;

/** Runs the app under Robolectric against the backend stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A new server for each test, started in startServer and stopped in stopServer.
	 */
	protected StandInServer server;

	/** Each test starts a fresh process with an empty local cart, against a freshly seeded stand-in. */
	@Before
	public void startServer() throws Exception {
		// Static state is cleared first, so nothing left from the previous test reaches the new
		// server.
		freshProcess();
		Dao.getInstance().doDeleteAll("501");
		// Port 9587, the same port the image URLs asserted in the tests carry.
		server = StandInServer.start(9587);
	}

	/**
	 * A restart: the app's static state starts empty (Robolectric keeps the classes between tests), with a fresh
	 * request queue; what the app stored stays.
	 */
	protected static void freshProcess() throws Exception {
		// Set straight to null through reflection, before UserInfo.reset runs.
		Field loginBean = UserInfo.class.getDeclaredField("loginBean");
		loginBean.setAccessible(true);
		loginBean.set(null, null);
		UserInfo.reset();
		// Flags left set by an earlier test would change which screens and refreshes this one
		// sees.
		BaseApplication.notShowLogin = false;
		FragCitySelected.changeCity = false;
		FragCommnitySeleted.changeArea = false;
		FragBuildSelected.changeCommunity = false;
		FragMalls.needRefreshList = false;
		JPushInterface.tags = null;
		JPushInterface.stopped = false;
		BmpUtils.clearAllLists();
		freshQueue();
	}

	/** A request still pending from this test would hold later requests for the same URL behind it. */
	@After
	public void stopServer() {
		// The queue is dropped before the server stops, so no pending request outlives this test.
		freshQueue();
		server.stop();
	}

	private static void freshQueue() {
		BaseNetManager.reset();
		NetDataGetter.reset();
	}

	/** Runs the main looper (where Volley delivers answers) until the condition holds, for at most 10 s. */
	protected static void waitUntil(BooleanSupplier condition) {
		// A wall-clock deadline. Each round idles the main looper, checks, then sleeps 20 ms so
		// network threads can answer: about 500 rounds at most.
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

	/** The seeded resident's phone (bound to 深圳 / 南山花园 / 1栋 in the stand-in's seed). */
	protected static final String PHONE = "13800000000";

	/**
	 * Starts the app as the seeded resident after an earlier login: the login answer is kept the way FragLogin keeps
	 * it, then the launcher runs and leads to the main screen.
	 */
	protected MainActivity startLoggedIn() throws Exception {
		get(NetUrlsPath.SMS + PHONE);
		// The SMS request just before this makes the code that lastCode reads back.
		PhoneSmsLoginBean bean = new Gson().fromJson(get(NetUrlsPath.LOGIN + PHONE + "&Code=" + server.lastCode(PHONE)),
				PhoneSmsLoginBean.class);
		// Stored the same three ways FragLogin stores it, so the launcher sees a logged-in
		// resident.
		UserInfo.setLoginBean(bean.content.get(0));
		BaseSettings.putBoolean("login", true);
		BaseSettings.putString("json_imformation", new Gson().toJson(bean));
		// setup runs the launcher through to resumed; follow then starts whatever the launcher
		// asked for.
		Robolectric.buildActivity(StartActivity.class).setup();
		return follow();
	}

	private interface NetUrlsPath {
		String SMS = "/API/Client/User/GetPhoneTestCode.aspx?Phone=";
		String LOGIN = "/API/Client/User/SelectUserPhoneLogin.aspx?Phone=";
	}

	protected static String get(String path) throws Exception {
		try (InputStreamReader in = new InputStreamReader(new URL(NetUrls.BaseUrl + path).openStream(), "UTF-8")) {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			// Stops at the end of the stream, where read returns -1.
			for (int n; (n = in.read(buf)) > 0; ) {
				sb.append(buf, 0, n);
			}
			return sb.toString();
		}
	}

	protected static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.view_title)).getText().toString();
	}

	/** All the texts shown in a view, in order, separated by spaces. */
	protected static String text(View v) {
		if (v instanceof TextView) {
			// A hidden TextView adds nothing.
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
		}
		StringBuilder sb = new StringBuilder();
		// A hidden group adds nothing, whatever its children show.
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				// A space goes only between non-empty texts: "周末去海边", "" and "2015-04-15" give
				// "周末去海边 2015-04-15".
				sb.append(t.isEmpty() || sb.length() == 0 ? "" : " ").append(t);
			}
		}
		return sb.toString();
	}

	/** Starts the activity that the app asked for last, with the app's own intent. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A follow() {
		// Waits because the start may come only after a network answer is delivered on the main
		// looper.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// Taking the intent removes it, so the next follow waits for a new start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
			// Built with the app's own intent, so its extras reach the new activity.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
