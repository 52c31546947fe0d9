/*
 * Drives the app in Robolectric as a resident would, from the splash screen through house
 * selection, SMS login and the personal centre, then checks the rules those flows rest on. Most
 * tests start the launcher, then repeatedly take the screen just opened with follow() and tap
 * views on it. Network answers come from the test server object, which can report the last SMS
 * code it sent for a phone or be stopped so that requests fail. Any wait on asynchronous work goes
 * through waitUntil, and restarts are simulated with freshProcess. Several helpers reach private
 * fields by reflection to drive lifecycle calls or inspect held state.
 */
package cn.zallero.gangzhonglv_zhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.CityListBean;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.net.NetUrls;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.gangzhonglv_zhsq.net.request.BaseNetManager;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.service.SaveGifService;
import cn.zallero.gangzhonglv_zhsq.service.SaveTouristInfoService;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.StartActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragMainSecond;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallNewCart;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragBuildSelected;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragLogin;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonChangeName;
import cn.zallero.gangzhonglv_zhsq.ui.views.SideBar;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.PwdLimitUtils;

/** The resident from the app's start: house selection, SMS login and the personal centre. */
public class ResidentTest extends AppTest {

	// ---- the splash picture ----

	@Test
	public void splashPictureFetchedAtOneStartIsShownAtTheNext() {
		// The first start must ask for SaveGifService; the test then runs that service by hand and
		// waits until the saved picture file has content, so the second start has a stored picture
		// to show.
		StartActivity first = Robolectric.buildActivity(StartActivity.class).create().get();
		Intent service = shadowOf(first).getNextStartedService();
		assertEquals(SaveGifService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(SaveGifService.class, service).create().startCommand(0, 1);
		waitUntil(() -> first.getFileStreamPath(SaveGifService.SAVE_PIC).length() > 0);

		// A second StartActivity stands for the next launch; a BitmapDrawable in the default image
		// view shows the saved file was loaded rather than a resource.
		StartActivity next = Robolectric.buildActivity(StartActivity.class).create().get();
		ImageView picture = (ImageView) next.findViewById(R.id.iv_start_default_image);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
	}

	// ---- choosing the house (and the next start after it) ----

	@Test
	public void citiesAreSortedByPinyinLetterAndTheSideBarScrollsToALetter() {
		// The city list is expected in pinyin order, with each letter header shown only on the
		// first row of its letter.
		JuniorNormalActivity city = startAsNewResident();
		ListView list = list(city);
		assertEquals(Arrays.asList("B 北京", "C 长沙", "G 广州", "H 杭州", "S 深圳"), rows(list));

		SideBar bar = (SideBar) city.findViewById(R.id.siderbar);
		// Aims the touch at the middle of the band for "S": with height h and n letters, band i
		// spans h*i/n to h*(i+1)/n, so for example h=270, n=27, i=19 gives y=270*19.5/27=195.
		float y = bar.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf("S") + 0.5f) / SideBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("S", ((TextView) city.findViewById(R.id.dialog)).getText().toString());
		// "S 深圳" is the fifth row, so the side bar must select position 4.
		assertEquals(4, list.getSelectedItemPosition());
	}

	/**
	 * Each level of the picker opens the next screen with its own title and the children of the
	 * row picked.
	 */
	@Test
	public void communityScreenListsTheAreasOfTheChosenCity() {
		JuniorNormalActivity city = startAsNewResident();
		pick(city, "广州");
		JuniorNormalActivity community = follow();
		assertEquals(city.getString(R.string.village_selected), title(community));
		assertEquals(Arrays.asList("天河苑", "珠江新城"), rows(list(community)));
		pick(community, "珠江新城");
		JuniorNormalActivity build = follow();
		assertEquals(city.getString(R.string.reg_build_select), title(build));
		assertEquals(Arrays.asList("东塔", "西塔", "南塔"), rows(list(build)));
	}

	/**
	 * Picking all three levels opens the main screen titled with the community, and the whole
	 * picker chain closes.
	 */
	@Test
	public void choosingABuildingOpensTheMainScreenTitledWithTheAreaAlsoAtTheNextStart() throws Exception {
		JuniorNormalActivity city = startAsNewResident();
		pick(city, "深圳");
		// The intents are peeked before follow() takes the screens, so they can later be handed
		// back with receiveResult to the screens that started them.
		Intent toCommunity = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		JuniorNormalActivity community = follow();
		pick(community, "福田新村");
		Intent toBuild = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		JuniorNormalActivity build = follow();
		pick(build, "B座");

		MainActivity main = follow();
		assertEquals("福田新村", title(main));
		assertTrue(build.isFinishing());
		// A cancelled result from the child screen must also finish the screen that started it;
		// community and then city are checked in turn.
		shadowOf(community).receiveResult(toBuild, Activity.RESULT_CANCELED, null);
		assertTrue(community.isFinishing());
		shadowOf(city).receiveResult(toCommunity, Activity.RESULT_CANCELED, null);
		assertTrue(city.isFinishing());

		// After a simulated restart the stored house skips the picker: the launcher goes straight
		// to a main screen showing the same community and the FragMainSecond page.
		freshProcess();
		Robolectric.buildActivity(StartActivity.class).setup();
		MainActivity next = follow();
		assertEquals("福田新村", title(next));
		assertTrue(next.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt) instanceof FragMainSecond);
	}

	// ---- SMS login ----

	@Test
	public void requestingACodeChecksThePhoneThenCountsDownAndEnablesLogin() {
		// The code button checks an empty phone, then a short phone, and keeps login disabled
		// until a code has been sent.
		JuniorNormalActivity login = openLogin(startAsNewResident());
		TextView getCode = (TextView) login.findViewById(R.id.login_getCode);
		View loginButton = login.findViewById(R.id.view_common_btn);

		getCode.performClick();
		assertEquals(login.getString(R.string.inputPhone), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_userName, "1380000");
		getCode.performClick();
		assertEquals(login.getString(R.string.common_phone_len_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(loginButton.isEnabled());

		type(login, R.id.login_userName, PHONE);
		getCode.performClick();
		waitUntil(() -> server.lastCode(PHONE) != null);
		assertTrue(loginButton.isEnabled());
		// Two seconds of main-looper time let the countdown start: the button is disabled and its
		// text ends with the seconds unit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().endsWith("秒"));
	}

	/**
	 * Login needs a code, rejects a wrong one with the server's message, and with the right code
	 * opens the main screen of the seeded resident's house.
	 */
	@Test
	public void loggingInWithTheCodeOpensTheMainScreenOfTheResidentsHouse() {
		JuniorNormalActivity login = openLogin(startAsNewResident());
		type(login, R.id.login_userName, PHONE);
		login.findViewById(R.id.login_getCode).performClick();
		waitUntil(() -> server.lastCode(PHONE) != null);
		View loginButton = login.findViewById(R.id.view_common_btn);

		loginButton.performClick();
		assertEquals(login.getString(R.string.inputCode), ShadowToast.getTextOfLatestToast());
		// Types a code that always differs from the one sent: "111111" when the sent code is
		// "000000", otherwise "000000".
		type(login, R.id.login_code, server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
		loginButton.performClick();
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(login, R.id.login_code, server.lastCode(PHONE));
		loginButton.performClick();
		MainActivity main = follow();
		assertEquals("南山花园", title(main));
		assertTrue(login.isFinishing());
	}

	/**
	 * A phone with no house on record lands on the city screen after login; the house picked then
	 * shows that phone in the personal centre, grouped as 3 digits, a space, 8 digits.
	 */
	@Test
	public void aResidentWithoutAHouseLogsInThenPicksOneThatIsBoundToTheirPhone() {
		logIn(openLogin(startAsNewResident()), "13900000009");
		JuniorNormalActivity city = follow();
		assertEquals(city.getString(R.string.city_selected), title(city));
		MainActivity main = pickHouse(city, "杭州", "西湖人家", "2幢");
		assertEquals("西湖人家", title(main));
		assertEquals("139 00000009", personalCentre(main).get(R.id.frag_person_myPhone));
	}

	/**
	 * Logs out, logs in with a second phone and leaves without a house, then restarts; the house
	 * picked after the restart must be bound to the second phone, not the seeded one.
	 */
	@Test
	public void afterARestartTheHousePickedIsBoundToTheLastLoginNotAnOlderOne() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.view_common_text_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		logIn(openLogin(follow()), "13900000009");
		follow(); // the city screen, left without a house

		freshProcess();
		MainActivity next = pickHouse(startAsNewResident(), "杭州", "西湖人家", "2幢");
		assertEquals("139 00000009", personalCentre(next).get(R.id.frag_person_myPhone));
	}

	// ---- the personal centre ----

	@Test
	public void personalCentreShowsCommunityPhoneAndNickname() throws Exception {
		// The personal centre rows are read after the main screen is resumed, so they reflect the
		// stored login.
		MainActivity main = startLoggedIn();
		Map<Integer, String> centre = personalCentre(main);
		assertEquals("我家", title(main));
		assertEquals("南山花园", centre.get(R.id.frag_person_myCommunity));
		assertEquals("138 00000000", centre.get(R.id.frag_person_myPhone));
		assertEquals("张三", centre.get(R.id.frag_person_myName));
	}

	/**
	 * Changing the house must retitle the main screen, update the community row and remove the
	 * cart rows stored for the tourist.
	 */
	@Test
	public void changingTheHouseRetitlesTheMainScreenAndEmptiesTheCart() throws Exception {
		MainActivity main = startLoggedIn();
		String touristId = UserInfo.getLoginBean().TouristID;
		LocalShoppingCartBean goods = new LocalShoppingCartBean();
		goods.setmTouristId(touristId);
		goods.setmAreaId("11");
		goods.setmGoodId("1001");
		goods.setmGoodNumber("2");
		// Seeds one cart row for the current tourist so the later count of 0 proves the change
		// emptied it.
		Dao.getInstance().doInsert(goods);
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_change_community).performClick();

		JuniorNormalActivity house = follow();
		// The change screen lists city, community and building as rows 0, 1 and 2; tapping a row
		// opens the picker for that level.
		assertEquals(Arrays.asList("深圳", "南山花园", "1栋"), houseRows(house));
		list(house).performItemClick(null, 0, 0);
		JuniorNormalActivity city = follow();
		// A city screen opened from the change screen hides its service view.
		assertEquals(View.GONE, city.findViewById(R.id.tv_cityselected_service).getVisibility());
		pick(city, "广州");
		house = follow();
		house.findViewById(R.id.view_common_btn).performClick();
		// After a new city, committing without a community is refused; the same holds for the
		// building after a new community.
		assertEquals(house.getString(R.string.please_pick_zone), ShadowToast.getTextOfLatestToast());
		list(house).performItemClick(null, 1, 1);
		pick(follow(), "珠江新城");
		house = follow();
		house.findViewById(R.id.view_common_btn).performClick();
		assertEquals(house.getString(R.string.please_pick_building), ShadowToast.getTextOfLatestToast());
		list(house).performItemClick(null, 2, 2);
		pick(follow(), "东塔");
		house = follow();
		assertEquals(Arrays.asList("广州", "珠江新城", "东塔"), houseRows(house));
		house.findViewById(R.id.view_common_btn).performClick();

		// Commit finishes the change screen, then the main screen is polled until its title
		// follows the new community.
		waitUntil(house::isFinishing);
		waitUntil(() -> "珠江新城".equals(title(main)));
		assertEquals(0, Dao.getInstance().queryCount(touristId));
		assertEquals("珠江新城", personalCentre(main).get(R.id.frag_person_myCommunity));
	}

	@Test
	public void changingThePhoneNeedsACodeSentToTheNewPhone() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_change_phone).performClick();
		JuniorNormalActivity change = follow();
		View getCode = change.findViewById(R.id.frag_change_phone_getCode);
		View commit = change.findViewById(R.id.view_common_btn);

		getCode.performClick();
		assertEquals(change.getString(R.string.inputPhone), ShadowToast.getTextOfLatestToast());
		type(change, R.id.frag_change_phone_newPhone, "139");
		getCode.performClick();
		assertEquals(change.getString(R.string.common_phone_len_tip), ShadowToast.getTextOfLatestToast());
		String phone = "13900000001";
		type(change, R.id.frag_change_phone_newPhone, phone);
		getCode.performClick();
		waitUntil(() -> server.lastCode(phone) != null);
		assertTrue(commit.isEnabled());

		// Types a code that always differs from the one sent, as in the login test.
		type(change, R.id.frag_change_phone_code, server.lastCode(phone).equals("000000") ? "111111" : "000000");
		commit.performClick();
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.frag_change_phone_code, server.lastCode(phone));
		commit.performClick();
		waitUntil(change::isFinishing);
		// The personal centre must show the new phone once the change screen has closed.
		assertEquals("139 00000001", personalCentre(main).get(R.id.frag_person_myPhone));
	}

	@Test
	public void changingTheNicknameShowsItInThePersonalCentre() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_change_name).performClick();
		JuniorNormalActivity change = follow();
		assertEquals("张三", ((TextView) change.findViewById(R.id.frag_change_newName)).getText().toString());

		type(change, R.id.frag_change_newName, "");
		change.findViewById(R.id.view_common_btn).performClick();
		assertEquals(change.getString(R.string.inputUserName), ShadowToast.getTextOfLatestToast());
		type(change, R.id.frag_change_newName, "李四");
		change.findViewById(R.id.view_common_btn).performClick();
		waitUntil(change::isFinishing);
		assertEquals("李四", personalCentre(main).get(R.id.frag_person_myName));
	}

	@Test
	public void feedbackIsSentAndTheScreenSaysThanks() throws Exception {
		// Sending empty feedback only shows a toast; sent text closes the screen with a thank-you
		// toast.
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_feedback).performClick();
		JuniorNormalActivity feedback = follow();
		assertEquals(feedback.getString(R.string.feedback), title(feedback));
		TextView send = (TextView) feedback.findViewById(R.id.view_title_right_tv);

		send.performClick();
		assertEquals(feedback.getString(R.string.adviseToast), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.frag_person_feedback, "希望增加快递代收");
		send.performClick();
		waitUntil(feedback::isFinishing);
		assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggingOutAsksFirstThenForgetsTheLoginAndStopsPush() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.view_common_text_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(BaseSettings.getBoolean("login", false));

		main.findViewById(R.id.view_common_text_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertFalse(BaseSettings.getBoolean("login", true));
		assertEquals("", BaseSettings.getString("json_imformation", null));
		assertTrue(JPushInterface.stopped);
		assertTrue(main.isFinishing());
		JuniorNormalActivity city = follow();
		assertEquals(city.getString(R.string.city_selected), title(city));
	}

	@Test
	public void aboutServiceAgreementAndVersionRows() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_update_versions).performClick();
		assertEquals(main.getString(R.string.version_update), ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.frag_person_about).performClick();
		assertEquals(main.getString(R.string.about), title(follow()));
		main.findViewById(R.id.frag_person_service).performClick();
		assertEquals(main.getString(R.string.service_agreement), title(follow()));
	}

	// ---- push tags and leaving the main screen ----

	@Test
	public void mainScreenRegistersThePushTags() throws Exception {
		// Waits until push tags are set; the set compare ignores order, so only membership is
		// checked.
		startLoggedIn();
		waitUntil(() -> JPushInterface.tags != null);
		assertEquals(new LinkedHashSet<>(Arrays.asList("client", "501", "login")), JPushInterface.tags);
	}

	@Test
	public void backTwiceWithinOneAndAHalfSecondsLeavesTheMainScreen() throws Exception {
		MainActivity main = startLoggedIn();
		back(main);
		assertEquals(main.getString(R.string.main_exit_app), ShadowToast.getTextOfLatestToast());
		// 1600 ms is past the 1.5 s window, so the next back counts as a new first press and must
		// not finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	// ---- helpers ----

	/** Runs the launcher without a stored login: after the splash, the city screen. */
	private static JuniorNormalActivity startAsNewResident() {
		// setup() runs the whole create, start and resume sequence so the launcher moves on to the
		// next screen by itself.
		Robolectric.buildActivity(StartActivity.class).setup();
		return follow();
	}

	/**
	 * The city screen's right title button opens login; the title and the FragLogin page confirm
	 * the right screen opened.
	 */
	private static JuniorNormalActivity openLogin(JuniorNormalActivity city) {
		city.findViewById(R.id.view_title_right_tv).performClick();
		JuniorNormalActivity login = follow();
		assertEquals(city.getString(R.string.login), title(login));
		assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt) instanceof FragLogin);
		return login;
	}

	/** Types the phone, asks for a code, types the code the stand-in sent and logs in. */
	private void logIn(JuniorNormalActivity login, String phone) {
		type(login, R.id.login_userName, phone);
		login.findViewById(R.id.login_getCode).performClick();
		// Waits for the server to record a code for this phone before reading it, since the
		// request is answered asynchronously.
		waitUntil(() -> server.lastCode(phone) != null);
		type(login, R.id.login_code, server.lastCode(phone));
		login.findViewById(R.id.view_common_btn).performClick();
	}

	/** Picks city, community and building from the city screen on; returns the main screen that opens. */
	private static MainActivity pickHouse(JuniorNormalActivity city, String cityName, String area, String building) {
		pick(city, cityName);
		pick(follow(), area);
		pick(follow(), building);
		return follow();
	}

	/**
	 * Returns only once the adapter holds at least one row, so callers never read an unset or
	 * empty list.
	 */
	private static ListView list(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.share_ListView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The rows of a picker list as shown ("B 北京" where the row carries its letter header). */
	private static List<String> rows(ListView list) {
		// Builds each row view fresh from the adapter, so rows off screen are read too.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView letter = (TextView) row.findViewById(R.id.item_sort_letter);
			// City rows carry a letter view; lists without it use the community row layout for the
			// name.
			TextView name = (TextView) row.findViewById(letter != null ? R.id.item_sort_name : R.id.item_reg_comm_name);
			rows.add((letter != null && letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "") + name.getText());
		}
		return rows;
	}

	/**
	 * Reads the single text of each row of the change-house list, in adapter order.
	 */
	private static List<String> houseRows(Activity house) {
		ListView list = list(house);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.adapter_house_information_content)).getText().toString());
		}
		return rows;
	}

	/** Taps the row with this name, as the resident would. */
	private static void pick(Activity activity, String name) {
		// Compares against the model's name, not the shown text, so a letter header does not
		// affect the match.
		ListView list = list(activity);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((SortModel) list.getAdapter().getItem(i)).getName().equals(name)) {
				// Passes the built row view, position and id, as a real tap on that row would.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				return;
			}
		}
		// A missing name fails the test with the rows that were shown.
		throw new AssertionError(name + " not in " + rows(list));
	}

	/**
	 * setText replaces the whole content, so "" clears the field.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Opens the third page ("我家") after the main screen comes back to the front, and reads its rows. */
	private static Map<Integer, String> personalCentre(MainActivity main) {
		// Pausing and resuming through the activity's own Instrumentation runs its resume code,
		// which refreshes the rows; idling the looper lets posted work finish first.
		Instrumentation instrumentation = ReflectionHelpers.getField(main, "mInstrumentation");
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.bottom_home).performClick();
		Map<Integer, String> rows = new HashMap<>();
		for (int id : new int[] {R.id.frag_person_myCommunity, R.id.frag_person_myPhone, R.id.frag_person_myName}) {
			rows.put(id, ((TextView) main.findViewById(id)).getText().toString());
		}
		return rows;
	}

	private static void back(Activity activity) {
		// Sends the down and the up event, as a real key press does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// ---- the rules these rest on: the house being changed, the requests, the password field, the screen stack ----

	@Test
	public void aHouseChangeIsNotReadyBeforeTheOldHouseIsKept() {
		// isChangeDataReady stays false until saveCurrentHouse has kept the current house.
		UserInfo user = UserInfo.getmUser();
		user.setCity(new SortModel("深圳", 1));
		user.setArea(new SortModel("南山花园", 11));
		user.setBuild(new SortModel("1栋", 111));
		assertFalse(user.isChangeDataReady());
		user.saveCurrentHouse();
		assertTrue(user.isChangeDataReady());
	}

	@Test
	public void aCommunityOrBuildingChosenBeforeTheLevelAboveIsNotTaken() {
		// An area set before any city is ignored (size 0); a building set with a city but no area
		// is ignored too, so only the city counts (size 1).
		UserInfo user = UserInfo.getmUser();
		user.setArea(new SortModel("南山花园", 11));
		assertEquals(0, user.getCurrentHouseSize());
		user.setCity(new SortModel("深圳", 1));
		user.setBuild(new SortModel("1栋", 111));
		assertEquals(1, user.getCurrentHouseSize());
	}

	@Test
	public void housesKeptBeforeChoosingTheCityAgainAreRestored() {
		// saveHouses keeps city and area; after a new city, reStoreData must bring back the kept
		// pair.
		UserInfo user = UserInfo.getmUser();
		user.setCity(new SortModel("深圳", 1));
		user.setArea(new SortModel("南山花园", 11));
		user.saveHouses();
		user.setCity(new SortModel("广州", 2));
		user.reStoreData();
		assertEquals("深圳", user.getCityName());
		assertEquals("南山花园", user.getAreaName());
	}

	@Test
	public void touristServiceRefusedByTheBackendSaysNothingIsReady() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, SaveTouristInfoService.class).putExtra("cn.zallero.gangzhonglv_zhsq.floorid", 999);
		boolean[] answered = {false};
		// The listener sets a flag on the first finished request, which ends the wait below.
		BaseNetManager.getInstance(app).getRequestQueue().addRequestFinishedListener(r -> answered[0] = true);
		Robolectric.buildIntentService(SaveTouristInfoService.class, intent).create().handleIntent();
		waitUntil(() -> answered[0]);
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void aPasswordFieldTakesOnlyAllowedCharactersUpToItsLengthWhereverTyped() {
		// The watcher limits the field to 6 characters matching [0-9a-zA-Z], and it must act on
		// text inserted mid-field, not only appended.
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.addTextChangedListener(new PwdLimitUtils(RuntimeEnvironment.getApplication(), field, 6, "[0-9a-zA-Z]"));
		field.getText().append("abc");
		field.getText().insert(1, "#");
		assertEquals("abc", field.getText().toString());
		// Inserting "12345" into "abc" would give 8 characters; only "123" fits the limit of 6,
		// giving "a123bc".
		field.getText().insert(1, "12345");
		assertEquals("a123bc", field.getText().toString());
	}

	@Test
	public void aCityScreenClosedAfterOpeningTheLoginIsNotHeldOn() {
		// Backs out of login and the city screen, then destroys the city screen through its
		// Instrumentation.
		JuniorNormalActivity city = startAsNewResident();
		back(openLogin(city));
		back(city);
		Instrumentation instrumentation = ReflectionHelpers.getField(city, "mInstrumentation");
		instrumentation.callActivityOnDestroy(city);
		// Reads ScreenManager's private stack to check the destroyed screen is no longer held.
		List<Activity> held = ReflectionHelpers.getField(ScreenManager.getScreenManager(), "activityStack");
		assertFalse(held.contains(city));
	}

	/** The phone, the SMS code and the login go to the backend over https only. */
	@Test
	public void theCodeAndTheLoginGoOverHttps() {
		// Completes a real login so both the code request and the login request are logged.
		logIn(openLogin(startAsNewResident()), PHONE);
		follow();
		LinkedHashSet<String> sent = new LinkedHashSet<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zhsq")) {
			if (item.msg.contains(NetUrls.mRequestSMS) || item.msg.contains(NetUrls.mUserLogin)) {
				// Cuts each logged line at its first "?" and keeps it in a set, so repeats and
				// query parameters do not count; one address per endpoint leaves 2.
				sent.add(item.msg.replaceFirst("\\?.*", ""));
			}
		}
		assertEquals(2, sent.size());
		for (String request : sent) {
			assertTrue(request, request.startsWith("请求地址 = https://server.example:"));
		}
	}

	/** Requests made without the optional progress flag are sent (with the progress shown, NetDataGetter's default). */
	@Test
	public void requestsWithoutTheProgressFlagAreSent() {
		// The three request methods are called with no progress flag and must each deliver an
		// answer.
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
		BaseNetManager net = BaseNetManager.getInstance(activity);
		// The query value differs per call, so each call has its own URL.
		String url = NetUrls.BaseUrl + NetUrls.mCityLists + "?n=";
		List<CityListBean> answers = new ArrayList<>();
		net.getNetMsgBase(activity, url + 1, CityListBean.class, answers::add, null);
		net.getOneVisitMsgBase(activity, url + 2, CityListBean.class, answers::add, null);
		net.getLongTimeMsgBase(activity, url + 3, CityListBean.class, answers::add, null);
		waitUntil(() -> answers.size() == 3);
	}

	@Test
	public void aFailedPostIsReportedOnce() {
		// Stopping the server makes the post fail; the test waits for the first error, then checks
		// exactly one arrived.
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
		server.stop();
		List<VolleyError> errors = new ArrayList<>();
		NetDataGetter.getInstance(activity).execPostNetTask(null, errors::add, NetBaseBean.class, NetUrls.mAddFeedBackContent,
				new HashMap<String, String>());
		waitUntil(() -> !errors.isEmpty());
		assertEquals(1, errors.size());
	}

	@Test
	public void roundPicturesLoadWithTheDiskCache() {
		// Clearing the static instance makes getInstance build a new manager, initialised here
		// with the disk cache.
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
		ReflectionHelpers.setStaticField(ImageCacheManager.class, "mInstance", null); // a process that starts with it
		ImageCacheManager.getInstance().init(activity, ImageCacheManager.CacheType.DISK);
		ImageView view = new ImageView(activity);
		// The image listener sets a drawable only on success, which ends the wait.
		ImageCacheManager.getInstance().getImageRoundLoader().get("http://images.example:9587/upload/type1.png",
				ImageLoader.getImageListener(view, 0, 0));
		waitUntil(() -> view.getDrawable() != null);
	}

	@Test
	public void parameterBuildersAskedForTheUserIdCarryTheLoggedInResidents() throws Exception {
		startLoggedIn(); // the seeded resident is user 1
		// The change-name page is reached through FragBase's declared method by reflection; the
		// other two call getParas directly.
		Method getParas = FragBase.class.getDeclaredMethod("getParas", boolean.class);
		getParas.setAccessible(true);
		assertEquals("1", ((FragBase) getParas.invoke(new FragPersonChangeName(), true)).lastPara("Name", "李四").get("userid"));
		assertEquals("1", new FragBuildSelected().getParas(true).lastPara("AreaId", "11").get("userid"));
		assertEquals("1", new FragMallNewCart().getParas(true).lastPara("GoodsId", "1001").get("userid"));
	}

	@Test
	public void aCodeRequestFailingAfterThePhoneScreenIsGoneIsDroppedQuietly() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_change_phone).performClick();
		JuniorNormalActivity change = follow();
		type(change, R.id.frag_change_phone_newPhone, "13900000001");
		server.stop();
		change.findViewById(R.id.frag_change_phone_getCode).performClick();
		ReflectionHelpers.<Instrumentation>getField(change, "mInstrumentation").callActivityOnDestroy(change);
		// A dialog no longer showing marks the failure as delivered; the test passes if that
		// delivery to a destroyed screen raises nothing.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the failure has been delivered
	}
}
