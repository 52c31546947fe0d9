/*
 * Robolectric tests that drive the resident's main screen and orders end to end. They start logged
 * in through AppTest, tap real views, wait for the answers from the test server held in the shared
 * server field, and read back what the lists and detail screens draw. openOrder moves through the
 * bottom bar, the order tab and the row tap into a details screen. rows and shown turn adapter
 * views and detail fields into plain strings for exact comparison. fragment finds nested
 * fragments, and drag feeds synthetic touch sequences to pagers and pull-to-refresh lists. Two
 * tests stop the server and start it again on the same port.
 */
package cn.zallero.gangzhonglv_zhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallStore;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrder;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrderDoing;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrderHistory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCoupon;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCouponOne;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCouponTwo;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import standin.StandInServer;

/** The main screen's bottom bar and the resident's orders: lists, details, confirm, urge, order again. */
public class MainAndOrderTest extends AppTest {

	@Test
	public void bottomBarSwitchesBetweenMallOrdersAndHomeButNotBySwiping() throws Exception {
		MainActivity main = startLoggedIn();
		ViewPager pager = (ViewPager) main.findViewById(R.id.frag_viewpager);
		assertEquals("南山花园", title(main));

		main.findViewById(R.id.bottom_order).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("我的订单", title(main));
		// A 250 px horizontal drag to the left would turn an ordinary pager to the next page; the
		// page staying at 1 shows that swiping is switched off.
		drag(pager, -250, 0);
		assertEquals(1, pager.getCurrentItem());

		main.findViewById(R.id.bottom_home).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("我家", title(main));

		main.findViewById(R.id.bottom_favourable).performClick(); // 优惠 falls back to the mall
		assertEquals(0, pager.getCurrentItem());
		assertEquals("南山花园", title(main));

		main.findViewById(R.id.bottom_order).performClick();
		main.findViewById(R.id.bottom_malls).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("南山花园", title(main));
	}

	@Test
	public void myOrdersShowProgressAndHistoryWithPullToRefreshAndLoadMore() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_order).performClick();
		// The indicator's first child holds one view per tab, Doing at index 0 and History at
		// index 1; openOrder relies on the same order.
		ViewGroup tabs = (ViewGroup) fragment(main, FragOrder.class).mIndicator.getChildAt(0);
		assertEquals(main.getString(R.string.orderState_doing) + " " + main.getString(R.string.orderState_history), text(tabs));
		ListView doing = fragment(main, FragOrderDoing.class).mListView;
		ListView history = fragment(main, FragOrderHistory.class).mListView;
		// Both order fragments sit in the same pager, so both lists load as soon as the orders
		// page opens and can be awaited together.
		waitUntil(() -> rows(doing).size() == 4 && rows(history).size() == 5);
		assertEquals("2015060100002 待确认修改 ￥62.00 2015-06-01 10:02:00", rows(doing).get(2));
		assertEquals("2015060100001 取货中 ￥18.50 2015-06-01 10:01:00", rows(doing).get(3));
		assertEquals("2015060100006 后台取消 ￥59.90 2015-05-29 12:00:00", rows(history).get(1));

		// a new order placed elsewhere shows after a pull
		String order = newOrder();
		// A 300 px downward drag on the list at its top is the pull-to-refresh gesture; the new
		// order then appears as the first row.
		drag(doing, 0, 300);
		waitUntil(() -> rows(doing).size() == 5);
		assertTrue(rows(doing).get(0).startsWith(order + " 取货中 ￥8.00 "));

		// history: reaching the end loads the next page; the empty page after it ends the list
		tabs.getChildAt(1).performClick();
		assertEquals(5, rows(history).size());
		// An upward drag pushes the history list past its end, which asks for the next page: 5
		// rows become 7.
		drag(history, 0, -300);
		waitUntil(() -> rows(history).size() == 7);
		assertEquals("2015060100011 已完成 ￥30.00 2015-05-24 08:15:00", rows(history).get(6));
		// A short drag down and then up again reaches the end once more, which asks for the page
		// after it; the footer shows and then hides while the row count stays at 7.
		drag(history, 0, 80);
		drag(history, 0, -300);
		View loading = history.findViewById(R.id.pull_footer_text);
		assertEquals(View.VISIBLE, loading.getVisibility());
		waitUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals(7, rows(history).size());
	}

	@Test
	public void orderDetailsShowBuyerStoreCourierGoodsTotalsAndTheButtonsThatFit() throws Exception {
		MainActivity main = startLoggedIn();
		JuniorNormalActivity details = openOrder(main, FragOrderDoing.class, "2015060100001");
		assertEquals(main.getString(R.string.orderDetails), title(details));
		assertEquals("2015060100001 张三 13800000000 深圳南山花园1栋 1单元101 好又多超市 预计送达：15分钟",
				shown(details, R.id.tv_orderdetail_num, R.id.tv_buyer_username, R.id.tv_buyer_phone,
						R.id.tv_buyer_address, R.id.tv_orderdetail_shopname, R.id.tv_orderdetail_sendtime));
		assertEquals("李师傅 13900000001 未完成 未完成", shown(details, R.id.tv_logis_username, R.id.tv_logis_phone,
				R.id.tv_order_send_to_time, R.id.tv_order_logis_staff_status));
		assertEquals("[可口可乐 × 2 ￥ 3.00, 乐事薯片 × 1 ￥ 7.50]", rows((ListView) details.findViewById(R.id.share_ListView)).toString());
		assertEquals("￥13.50 5.0 货到付款 合计：￥18.50", shown(details, R.id.tv_goods_total_money,
				R.id.tv_order_send_money, R.id.tv_order_payMethod, R.id.tv_real_pay));
		assertEquals("催单", shown(details, R.id.btn_reminder_order, R.id.btn_com_modify, R.id.relative_btn));

		// from the history: delivery times, and evaluate / order again instead of urge
		details = openOrder(main, FragOrderHistory.class, "2015060100005");
		assertEquals("康宁大药房 钱师傅 2015-05-30 18:45 2015-05-30 18:50", shown(details, R.id.tv_orderdetail_shopname,
				R.id.tv_logis_username, R.id.tv_order_send_to_time, R.id.tv_order_logis_staff_status));
		assertEquals("评价 再来一单", shown(details, R.id.btn_reminder_order, R.id.btn_com_modify, R.id.relative_btn));
	}

	@Test
	public void confirmingAnOrderTheShopChangedClosesDetailsAndTheRowReadsConfirmed() throws Exception {
		MainActivity main = startLoggedIn();
		JuniorNormalActivity details = openOrder(main, FragOrderDoing.class, "2015060100002");
		assertEquals("确认修改 催单", shown(details, R.id.btn_com_modify, R.id.btn_reminder_order, R.id.relative_btn));

		details.findViewById(R.id.btn_com_modify).performClick();
		waitUntil(details::isFinishing);
		// Robolectric does not deliver an activity result by itself, so the details' result code
		// and intent are handed to main, which then redraws the confirmed row.
		shadowOf(main).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertEquals("2015060100002 已确认 ￥62.00 2015-06-01 10:02:00", rows(fragment(main, FragOrderDoing.class).mListView).get(2));
	}

	@Test
	public void urgingDeliveryDialsTheCourier() throws Exception {
		JuniorNormalActivity details = openOrder(startLoggedIn(), FragOrderDoing.class, "2015060100001");
		details.findViewById(R.id.btn_reminder_order).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
	}

	@Test
	public void orderingAgainOpensTheStoreWhenOpenAndSaysClosedOtherwise() throws Exception {
		MainActivity main = startLoggedIn();
		JuniorNormalActivity closed = openOrder(main, FragOrderHistory.class, "2015060100007");
		closed.findViewById(R.id.btn_again_order).performClick();
		assertEquals(main.getString(R.string.this_store_close), ShadowToast.getTextOfLatestToast());
		// A closed store shows only the toast; no activity has been queued to start.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		JuniorNormalActivity open = openOrder(main, FragOrderHistory.class, "2015060100005");
		open.findViewById(R.id.btn_again_order).performClick();
		JuniorNormalActivity store = follow();
		assertEquals("康宁大药房", title(store));
		assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt) instanceof FragMallStore);
	}

	@Test
	public void aFailedRefreshLetsTheResidentPullAgain() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_order).performClick();
		ListView doing = fragment(main, FragOrderDoing.class).mListView;
		ListView history = fragment(main, FragOrderHistory.class).mListView;
		waitUntil(() -> rows(doing).size() == 4 && rows(history).size() == 5);
		// With the server stopped, every request fails, so both refreshes must end in failure
		// rather than hang in the refreshing state.
		server.stop();
		drag(doing, 0, 300);
		assertEquals("正在刷新…", text(doing.findViewById(R.id.pull_header_text)));
		drag(history, 0, 300);
		// the failed request folds the headers back
		waitUntil(() -> text(doing.findViewById(R.id.pull_header_text)).equals("下拉刷新")
				&& text(history.findViewById(R.id.pull_header_text)).equals("下拉刷新"));

		// The field is reassigned so that later code in this test sees the new server instance on
		// the same port.
		server = StandInServer.start(9587);
		newOrder();
		drag(doing, 0, 300);
		waitUntil(() -> rows(doing).size() == 5);
	}

	@Test
	public void myCouponsShowTwoTabsAndACouponIsUsedFromItsDetails() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_myCoupon).performClick();
		JuniorNormalActivity coupons = follow();
		assertEquals(main.getString(R.string.myCoupon), title(coupons));
		ViewGroup tabs = (ViewGroup) fragment(coupons, FragPersonMyCoupon.class).mIndicator.getChildAt(0);
		assertEquals(main.getString(R.string.myCoupon) + " " + main.getString(R.string.coupon), text(tabs));
		ListView mine = fragment(coupons, FragPersonMyCouponOne.class).mListView;
		ListView others = fragment(coupons, FragPersonMyCouponTwo.class).mListView;
		assertEquals("优惠券（满199使用） 10 全场通用 2014-12-12", rows(mine).get(0));
		assertEquals(5, rows(others).size());

		tabs.getChildAt(1).performClick();
		// The row view is made fresh from the adapter (convertView null) and passed with its
		// position, as a real tap would.
		others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
		JuniorNormalActivity coupon = follow();
		assertEquals(main.getString(R.string.coupon), title(coupon));
		assertEquals("椰奶西米露 10 520水果商店", shown(coupon, R.id.adapter_mycoupon_title, R.id.adapter_mycoupon_money,
				R.id.adapter_mycoupon_type));
		TextView use = (TextView) coupon.findViewById(R.id.view_common_text_btn);
		assertEquals(main.getString(R.string.use), use.getText().toString());
		use.performClick();
		assertEquals("使用优惠券", ShadowToast.getTextOfLatestToast());
		assertTrue(coupon.isFinishing());
	}

	@Test
	public void titleBarBackClosesInnerScreens() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_home).performClick();
		for (int row : new int[] {R.id.frag_person_myCoupon, R.id.frag_person_myDynamic}) {
			main.findViewById(row).performClick();
			JuniorNormalActivity inner = follow();
			inner.findViewById(R.id.view_back).performClick();
			assertTrue(inner.isFinishing());
		}
		JuniorNormalActivity details = openOrder(main, FragOrderDoing.class, "2015060100001");
		details.findViewById(R.id.view_back).performClick();
		assertTrue(details.isFinishing());
	}

	/** On the orders page, in the tab of that fragment, taps the row of that order and opens its details. */
	private static JuniorNormalActivity openOrder(MainActivity main, Class<? extends FragListBase> tab, String code) {
		main.findViewById(R.id.bottom_order).performClick();
		((ViewGroup) fragment(main, FragOrder.class).mIndicator.getChildAt(0)).getChildAt(tab == FragOrderDoing.class ? 0 : 1).performClick();
		ListView list = fragment(main, tab).mListView;
		waitUntil(() -> rows(list).size() > 0);
		for (int i = 0; i < rows(list).size(); i++) {
			if (rows(list).get(i).startsWith(code)) {
				// rows leaves header views out, so row i sits at adapter position i plus the
				// header count; for example, with one pull header, row 2 is position 3.
				int position = i + list.getHeaderViewsCount();
				list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
				return follow();
			}
		}
		// Reached only when no row starts with the code; the message lists every row for
		// diagnosis.
		throw new AssertionError("no order " + code + " in " + rows(list));
	}

	// ---- helpers ----

	/** The texts of the views with these ids that the resident sees. */
	static String shown(Activity activity, int... ids) {
		// A space goes in only between two non-empty parts, so blank fields drop out: texts "催单",
		// "", "" give "催单", not "催单  ".
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			String t = text(activity.findViewById(id));
			sb.append(t.isEmpty() || sb.length() == 0 ? "" : " ").append(t);
		}
		return sb.toString();
	}

	/** The app's fragment of this type in the activity (child fragments included). */
	@SuppressWarnings("unchecked")
	static <F extends Fragment> F fragment(android.support.v4.app.FragmentActivity activity, Class<F> type) {
		// The list is copied so it can grow while it is walked: each fragment's children are
		// appended behind it, a breadth-first search over the whole tree.
		java.util.List<Fragment> all = new java.util.ArrayList<>(activity.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			if (type.isInstance(all.get(i))) {
				return (F) all.get(i);
			}
			// Fragment lists can hold null entries, so the null check comes before the child
			// manager is read.
			if (all.get(i) != null && all.get(i).getChildFragmentManager().getFragments() != null) {
				all.addAll(all.get(i).getChildFragmentManager().getFragments());
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The text of each data row as the list draws it (headers and footers left out). */
	static java.util.List<String> rows(ListView list) {
		java.util.List<String> rows = new java.util.ArrayList<>();
		// Footers are cut from the end and headers skipped at the start; for example, 1 header, 5
		// data rows and 1 footer give a count of 7 and a loop over positions 1 to 5.
		int end = list.getAdapter().getCount() - list.getFooterViewsCount();
		for (int i = list.getHeaderViewsCount(); i < end; i++) {
			// Each row is built anew with no recycled view, so its text reflects the adapter's
			// data even for rows that are off screen.
			rows.add(text(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** A finger drag over the laid-out view by (dx, dy) pixels. */
	static void drag(View v, int dx, int dy) {
		// Until layout is done, width and height may be zero and the drag would start at the
		// corner.
		waitUntil(() -> !v.isLayoutRequested());
		long down = SystemClock.uptimeMillis();
		// The gesture is centred on the view: for a height of 800 and dy 300, y runs from 250 to
		// 550.
		float x = v.getWidth() / 2f - dx / 2f, y = v.getHeight() / 2f - dy / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 10 ms apart spread the distance evenly, so the view's touch slop is passed
		// within the first steps.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
		}
		// the finger rests before lifting: no fling
		v.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		// The lift comes at the same place and time as the last move, so the measured speed is
		// near zero.
		v.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** The resident orders a cola elsewhere (cash on delivery); returns the order's code. */
	private static String newOrder() throws Exception {
		// The regex keeps only the digits of the "OrderId" value in the JSON answer; if the key
		// were missing, replaceAll would return the whole body unchanged.
		String order = get("/API/Client/Order/AddNewOrderList.aspx?TouristId=501&Str=1001,1").replaceAll(".*\"OrderId\":\"(\\d+)\".*", "$1");
		get("/API/Client/Order/AddPayType.aspx?Type=2&Order=" + order);
		return order;
	}

	@Test
	public void backToTheMainScreenByItsPageAloneStartsItInACleanTask() {
		// A bare Activity is the caller, so the flags found on the started intent come only from
		// toMainScreen.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		JumpActivityUtils.getIntance(screen).toMainScreen(CommonFratory.getInstance(CommonFratory.FragEnum.FragMain));
		// Masking with both flags and comparing against both requires each of them to be set;
		// other flags on the intent do not matter.
		int clean = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(clean, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getFlags() & clean);
	}

	@Test
	public void backOnTheOrdersPageTheHistoryShowsItsFirstPageAfresh() throws Exception {
		MainActivity main = startLoggedIn();
		main.findViewById(R.id.bottom_order).performClick();
		ListView history = fragment(main, FragOrderHistory.class).mListView;
		waitUntil(() -> rows(history).size() == 5);
		// A one-element array lets the anonymous observer write a value that the lambda below can
		// read.
		boolean[] answered = {false};
		history.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				answered[0] = true;
			}
		});
		// ReflectionHelpers reads the Activity's private instrumentation field, so pause and
		// resume can be driven without starting a second activity.
		Instrumentation instrumentation = ReflectionHelpers.getField(main, "mInstrumentation");
		instrumentation.callActivityOnPause(main); // an order's details open over the page, then close
		instrumentation.callActivityOnResume(main);
		// The wait ends only once the history adapter reports a change, meaning the reload has
		// been answered; the checks that follow show page one replaced the rows rather than being
		// appended.
		waitUntil(() -> answered[0]);
		assertEquals(5, rows(history).size());
		assertEquals("2015060100006 后台取消 ￥59.90 2015-05-29 12:00:00", rows(history).get(1));
	}
}
