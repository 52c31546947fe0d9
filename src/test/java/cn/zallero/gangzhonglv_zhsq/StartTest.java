/*
 * Robolectric tests that launch StartActivity and check the screen it leads to. One test reads the
 * title and city names of the JuniorNormalActivity that follow() returns. The other sends the
 * launcher through pause, stop, restart and resume, then checks that no second start is queued
 * after the first.
 */
package cn.zallero.gangzhonglv_zhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.StartActivity;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;

/** The launcher: after the splash a new resident arrives on the city selection screen with the stand-in's cities. */
public class StartTest extends AppTest {

	@Test
	public void startShowsCitySelectionWithTheStandInCities() {
		Robolectric.buildActivity(StartActivity.class).setup();
		JuniorNormalActivity city = follow();

		TextView title = (TextView) city.findViewById(R.id.view_title);
		assertEquals(city.getString(R.string.city_selected), title.getText().toString());
		ListView list = (ListView) city.findViewById(R.id.share_ListView);
		// The list may still be empty when the screen opens, so the test waits for a non-empty
		// adapter before it reads the names.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		StringBuilder cities = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			cities.append(((SortModel) list.getAdapter().getItem(i)).getName()).append(' ');
		}
		System.out.println("StartActivity -> " + city.getClass().getSimpleName() + " \"" + title.getText()
				+ "\", cities: " + cities);
		assertTrue(cities.toString().contains("深圳"));
	}

	@Test
	public void leavingAndComingBackToTheSplashOpensTheNextScreenOnce() throws Exception {
		// The pause, stop, restart and resume round trip checks that coming back to the splash
		// does not open the next screen again.
		Robolectric.buildActivity(StartActivity.class).setup().pause().stop().restart().resume();
		follow();
		// The one-second sleep leaves time for any delayed second start to be queued before the
		// check below.
		Thread.sleep(1000);
		// follow() has already taken the expected start, so null here means the next screen was
		// opened only once.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
