/*
 * Robolectric tests of the resident's mall: the home list with banner, type grid and sort buttons;
 * store type tabs; a store's menus and goods; goods detail; the local cart; buyer info with phone
 * codes; order submission; and service appointments. Each test starts from AppTest's login and
 * reaches screens by tapping, following each started activity in turn. The cart lives in the Dao
 * singleton, which putInCart seeds before a screen is opened. Helpers idle the main looper,
 * synthesize finger drags, count Volley's unanswered requests, and can swap the test server for an
 * HTTPS server on its TLS port that answers every call as failed.
 */
package cn.zallero.gangzhonglv_zhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import javax.net.ssl.SSLContext;

import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.db.GangZhongLvDBHelper;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.MallSpeciesBean;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean.StoreListContent;
import cn.zallero.gangzhonglv_zhsq.model.NewGoodDetailBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.model.StoreGoodCategoryBean;
import cn.zallero.gangzhonglv_zhsq.net.request.BaseNetManager;
import cn.zallero.gangzhonglv_zhsq.ui.activity.CartActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallGoodsDetailAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallsAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMalls;
import cn.zallero.sdk.ui.autoscrollviewpager.AutoScrollViewpagerNetImgFragment;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import standin.StandInServer;

/** The mall screens, each test run from the app's start as the seeded resident (tourist 501) against the stand-in. */
public class MallTest extends AppTest {

	@Test
	public void mallHomeShowsBannerTypesAndStoresOpenFirst() throws Exception {
		MainActivity main = startLoggedIn();
		FragMalls malls = malls(main);
		ListView list = malls.mListView;
		GridView grid = (GridView) list.findViewById(R.id.frag_mall_suspend_classify);
		// The grid, the banner fragment and the first page of stores arrive by separate requests,
		// so all three are awaited together.
		waitUntil(() -> grid.getAdapter() != null && bannerView(malls) != null && storeNames(list).size() == 5);

		// The banner pager holds one page per banner; the indicator dots are shown for it.
		assertEquals(3, ((ViewPager) bannerView(malls).findViewById(R.id.view_pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, bannerView(malls).findViewById(R.id.indicator).getVisibility());
		List<String> types = new ArrayList<String>();
		// The grid's items are SpeciesContent beans; their names are collected in grid order, with
		// the "all" and "service" cells at either end.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			types.add(((MallSpeciesBean.SpeciesContent) grid.getAdapter().getItem(i)).getName());
		}
		assertEquals(Arrays.asList(main.getString(R.string.all), "超市", "餐饮", "水果", "药店",
				main.getString(R.string.service_catogory)), types);
		// Sets are compared because only membership of the first page is checked under the default
		// sort, not its order.
		assertEquals(new HashSet<String>(Arrays.asList("便利蜂", "好又多超市", "鲜果园", "洁净洗衣", "湘味小厨")),
				new HashSet<String>(storeNames(list)));

		// 最热: the closed noodle shop (second by sales) comes after every open store, greyed, and refuses the tap
		list.findViewById(R.id.frag_mall_suspend_hottest).performClick();
		waitUntil(() -> storeNames(list).contains("老北京面馆"));
		assertOpenFirst(list);
		// The row is built fresh from the adapter, so its "休息中" label and line_bg background are
		// the adapter's own drawing for a closed store.
		int closed = position(list, "老北京面馆");
		View row = list.getAdapter().getView(closed, null, list);
		assertEquals("休息中", ((TextView) row.findViewById(R.id.adapter_mall_item_time)).getText().toString());
		assertEquals(main.getResources().getColor(R.color.line_bg), ((ColorDrawable) row.getBackground()).getColor());
		// Tapping a closed store gives the this_store_stop toast, and no activity is queued to
		// start.
		list.performItemClick(row, closed, closed);
		assertEquals(main.getString(R.string.this_store_stop), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// 好评 re-queries; scrolling to the end loads the next page, then an empty page; pulling down refreshes
		list.findViewById(R.id.frag_mall_suspend_faves).performClick();
		waitUntil(() -> storeNames(list).get(0).equals("鲜果园"));
		// The first push past the end loads page two (5 stores become 8); the second loads an
		// empty page, which answers with the no_more_data toast.
		scrollToEnd(list);
		waitUntil(() -> storeNames(list).size() == 8);
		scrollToEnd(list);
		waitUntil(() -> main.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
		// The refresh replaces the loaded pages with page one again, so the count drops back to 5,
		// with the faves order kept.
		pullDown(list);
		waitUntil(() -> storeNames(list).size() == 5);
		assertEquals("鲜果园", storeNames(list).get(0));

		// The mall's title-bar right icon opens the cart.
		main.getTitleFrag().getRightImg().performClick();
		CartActivity cart = follow();
		assertEquals(main.getString(R.string.shopping_car), title(cart));
	}

	@Test
	public void bannerTapsOpenTheStoreTheGoodsAndTheCoupon() throws Exception {
		MainActivity main = startLoggedIn();
		FragMalls malls = malls(main);
		waitUntil(() -> bannerView(malls) != null);

		// Each banner page opens a different kind of screen: page 0 a store, page 1 a goods
		// detail, page 2 a coupon.
		tapBannerPage(malls, 0);
		JuniorNormalActivity store = follow();
		assertEquals("好又多超市", title(store));
		ListView menus = (ListView) store.findViewById(R.id.frag_mall_shop_listview);
		waitUntil(() -> menus.getAdapter() != null);

		tapBannerPage(malls, 1);
		JuniorNormalActivity goods = follow();
		assertEquals(main.getString(R.string.shop_detail), title(goods));
		waitUntil(() -> goods.findViewById(R.id.tv_goodsname) != null);
		assertEquals("红富士苹果", text(goods.findViewById(R.id.tv_goodsname)));

		tapBannerPage(malls, 2);
		JuniorNormalActivity coupon = follow();
		assertEquals(main.getString(R.string.coupon), title(coupon));
		assertEquals("优惠券（满99使用）", text(coupon.findViewById(R.id.adapter_mycoupon_title)));
	}

	@Test
	public void storeTypeTabsEachPageAndOtherOpensAnotherType() throws Exception {
		MainActivity main = startLoggedIn();
		GridView grid = (GridView) malls(main).mListView.findViewById(R.id.frag_mall_suspend_classify);
		waitUntil(() -> grid.getAdapter() != null);
		// Grid position 0 is the "all" cell; null is passed as the view because only the position
		// is needed.
		grid.performItemClick(null, 0, 0);
		JuniorNormalActivity all = follow();
		assertEquals(main.getString(R.string.all_catogory), title(all));

		// As on the orders page, the indicator's first child holds the tab views, ordered nearest,
		// hottest, faves.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) all.findViewById(R.id.indicator)).getChildAt(0);
		int[] tabTitles = {R.string.nearest, R.string.hottest, R.string.faves};
		// Each tab's first page is compared as a set, one row per tab index t.
		String[][] firstPages = {{"便利蜂", "好又多超市", "鲜果园", "洁净洗衣", "湘味小厨"},
				{"湘味小厨", "老北京面馆", "好又多超市", "便利蜂", "鲜果园"},
				{"鲜果园", "湘味小厨", "老北京面馆", "好又多超市", "四季水果"}};
		for (int t = 0; t < 3; t++) {
			TextView tab = (TextView) tabs.getChildAt(t);
			assertEquals(main.getString(tabTitles[t]), tab.getText().toString());
			tab.performClick();
			ListView list = tabList(all, t);
			waitUntil(() -> list != null && list.getAdapter() != null && storeNames(list).size() == 5);
			assertEquals(new HashSet<String>(Arrays.asList(firstPages[t])), new HashSet<String>(storeNames(list)));
			scrollToEnd(list);
			waitUntil(() -> storeNames(list).size() == 8);
			scrollToEnd(list);
			waitUntil(() -> main.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
			// Clearing the toast keeps the next tab's wait for no_more_data from being satisfied
			// at once by this tab's toast.
			ShadowToast.reset();
		}

		all.getTitleFrag().getRightTv().performClick();
		// The title bar's right text opens a popup listing the six type names, in the same order
		// as the grid.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView names = (ListView) popup.getContentView().findViewById(R.id.popup_mall_species_list);
		waitUntil(() -> names.getAdapter().getCount() == 6);
		assertEquals("水果", names.getAdapter().getItem(2));
		assertEquals(main.getString(R.string.service_catogory), names.getAdapter().getItem(5));
		// Position 2 is 水果; choosing it opens that type's screen and finishes the all-types
		// screen.
		names.performItemClick(null, 2, 2);
		JuniorNormalActivity fruit = follow();
		assertTrue(all.isFinishing());
		assertEquals("水果", title(fruit));
		ListView fruitStores = tabList(fruit, 0);
		waitUntil(() -> fruitStores.getAdapter() != null);
		assertEquals(new HashSet<String>(Arrays.asList("鲜果园", "四季水果")), new HashSet<String>(storeNames(fruitStores)));
	}

	@Test
	public void storeShowsHotMenuFirstItsGoodsAndWhatIsMissingForFreeDelivery() throws Exception {
		putInCart("1001", 1);
		putInCart("3002", 1);
		JuniorNormalActivity store = openStore("好又多超市");
		assertEquals("好又多超市", title(store));
		ListView menus = (ListView) store.findViewById(R.id.frag_mall_shop_listview);
		ListView goods = goodsList(store);
		// The bar total starts at "0.00" and changes only once the cart's goods are priced, so the
		// wait also covers that answer.
		waitUntil(() -> menus.getAdapter() != null && goods.getChildCount() == 2 && !"0.00".equals(bar(store)[1]));
		List<String> menuNames = new ArrayList<String>();
		for (int i = 0; i < menus.getAdapter().getCount(); i++) {
			menuNames.add(((StoreGoodCategoryBean.GoodCategoryContent) menus.getAdapter().getItem(i)).Name);
		}
		assertEquals(Arrays.asList("热销", "饮料", "零食"), menuNames);
		assertEquals(Arrays.asList("可口可乐", "乐事薯片"), goodsNames(goods));
		// 可乐 3.00 + 香蕉 6.50 in the cart; free delivery from 30
		assertEquals(Arrays.asList("2", "9.5", "20.5元"), Arrays.asList(bar(store)));

		// Menu position 1 is 饮料; its goods replace the hot-menu list in the same ListView.
		menus.performItemClick(null, 1, 1);
		waitUntil(() -> goodsNames(goods).contains("农夫山泉"));
		assertEquals(Arrays.asList("可口可乐", "农夫山泉"), goodsNames(goods));
	}

	@Test
	public void goodsListButtonsChangeTheCartBadgeAndTotal() throws Exception {
		JuniorNormalActivity store = openStore("好又多超市");
		ListView goods = goodsList(store);
		// With an empty cart, the missing amount equals the whole threshold, "30", so the bar has
		// been filled.
		waitUntil(() -> goods.getChildCount() == 2 && "30".equals(bar(store)[2]));

		// A cola at 3.00 gives badge 1, total 3.0, and 30 − 3.0 = 27.0 still missing; the row then
		// shows the count with its + and − buttons.
		row(goods, "可口可乐").findViewById(R.id.adapter_mall_goods_add).performClick();
		assertEquals(Arrays.asList("1", "3.0", "27.0元"), Arrays.asList(bar(store)));
		row(goods, "可口可乐").findViewById(R.id.adapter_mall_goods_layout_add).performClick();
		assertEquals(Arrays.asList("2", "6.0", "24.0元"), Arrays.asList(bar(store)));
		assertEquals("2", text(row(goods, "可口可乐").findViewById(R.id.adapter_mall_goods_layout_count)));
		// The Dao row for tourist "501" and goods 1001 stores the count as a string.
		assertEquals("2", Dao.getInstance().doQueryOne("501", 1001).getmGoodNumber());
		// Adding crisps at 7.50: 6.0 + 7.5 = 13.5, and 30 − 13.5 = 16.5 still missing.
		row(goods, "乐事薯片").findViewById(R.id.adapter_mall_goods_add).performClick();
		assertEquals(Arrays.asList("3", "13.5", "16.5元"), Arrays.asList(bar(store)));

		// The second − brings the cola to zero: its Dao row is deleted and the single add button
		// shows again in place of the counter.
		row(goods, "可口可乐").findViewById(R.id.adapter_mall_goods_layout_minus).performClick();
		assertEquals(Arrays.asList("2", "10.5", "19.5元"), Arrays.asList(bar(store)));
		row(goods, "可口可乐").findViewById(R.id.adapter_mall_goods_layout_minus).performClick();
		assertEquals(Arrays.asList("1", "7.5", "22.5元"), Arrays.asList(bar(store)));
		assertNull(Dao.getInstance().doQueryOne("501", 1001));
		assertEquals(View.VISIBLE, row(goods, "可口可乐").findViewById(R.id.adapter_mall_goods_add).getVisibility());
	}

	@Test
	public void collectingAStoreTwiceSaysCollectedThenAlready() throws Exception {
		JuniorNormalActivity store = openStore("鲜果园");
		// The first tap stores the collection; the second on the same store is answered as already
		// collected.
		store.getTitleFrag().getRightImg().performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		store.getTitleFrag().getRightImg().performClick();
		waitUntil(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Reached here through the cart, whose lines open their store: the introduction is titled with the store too. */
	@Test
	public void storeIntroductionShowsTextAndPhotos() throws Exception {
		// Only the banana is in the cart, so the cart holds a single store group.
		putInCart("3002", 1);
		CartActivity cart = openCart();
		ExpandableListView lines = (ExpandableListView) cart.findViewById(R.id.share_ListView);
		waitUntil(() -> lines.getExpandableListAdapter().getGroupCount() == 1);
		View banana = cartLine(lines, "香蕉");
		// The flat list position of the line's view is what an ExpandableListView expects for a
		// child tap.
		lines.performItemClick(banana, lines.getPositionForView(banana), 0);
		JuniorNormalActivity store = follow();
		assertEquals("鲜果园", title(store));
		waitUntil(() -> ((ListView) store.findViewById(R.id.frag_mall_shop_listview)).getAdapter() != null);
		// The title bar's left-hand right image opens the store introduction.
		store.getTitleFrag().getRightImg_Left().performClick();
		JuniorNormalActivity intro = follow();
		assertEquals(View.VISIBLE, intro.findViewById(R.id.view_back_common).getVisibility());
		assertEquals("鲜果园", title(intro));
		ListView list = (ListView) intro.findViewById(R.id.share_ListView);
		// Three rows: the text first, then one row per photo.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
		assertEquals("每日新鲜水果，产地直供。",
				text(list.getChildAt(0).findViewById(R.id.mall_shop_category_name)));
		assertTrue(list.getChildAt(1).findViewById(R.id.common_screen_with_netImg) != null);
		assertTrue(list.getChildAt(2).findViewById(R.id.common_screen_with_netImg) != null);
	}

	@Test
	public void goodsDetailShowsPicturesAndAddsToTheCart() throws Exception {
		JuniorNormalActivity store = openStore("鲜果园");
		ListView goods = goodsList(store);
		waitUntil(() -> goods.getChildCount() == 1);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		JuniorNormalActivity detail = follow();
		assertEquals(detail.getString(R.string.shop_detail), title(detail));
		ListView list = (ListView) detail.findViewById(R.id.share_ListView);
		waitUntil(() -> list.getAdapter() != null && list.findViewById(R.id.tv_goodsname) != null);
		// carousel (2 pictures), name and price, 2 detail pictures
		assertEquals(4, list.getAdapter().getCount());
		// The carousel is a child fragment of the detail fragment, placed in life_service_ads, so
		// it is looked up through the child manager.
		Fragment detailFrag = detail.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt);
		waitUntil(() -> detailFrag.getChildFragmentManager().findFragmentById(R.id.life_service_ads) != null);
		View carousel = detailFrag.getChildFragmentManager().findFragmentById(R.id.life_service_ads).getView();
		assertEquals(2, ((ViewPager) carousel.findViewById(R.id.view_pager)).getAdapter().getCount());
		assertEquals("红富士苹果", text(detail.findViewById(R.id.tv_goodsname)));
		assertEquals("12.80", text(detail.findViewById(R.id.mall_goods_price)));
		assertEquals(detail.getString(R.string.add_cart), text(detail.findViewById(R.id.view_bottom_one)));

		// Each tap on add-to-cart adds one to the badge and to the Dao count for goods 3001.
		detail.findViewById(R.id.view_bottom_one).performClick();
		assertEquals("1", text(detail.findViewById(R.id.mall_goods_cart)));
		detail.findViewById(R.id.view_bottom_one).performClick();
		assertEquals("2", text(detail.findViewById(R.id.mall_goods_cart)));
		assertEquals("2", Dao.getInstance().doQueryOne("501", 3001).getmGoodNumber());

		// Going to the cart finishes the detail screen.
		detail.findViewById(R.id.rl_frag_mall_cart).performClick();
		CartActivity cart = follow();
		assertEquals(detail.getString(R.string.shopping_car), title(cart));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void cartGroupsByStoreAddsTheFeeAndRemovesAfterAsking() throws Exception {
		putInCart("1001", 1);
		putInCart("3002", 1);
		CartActivity cart = openCart();
		ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.share_ListView);
		// The cart groups lines by store, so cola and banana give two groups.
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		// Goods 3.00 + 6.50 = 9.5; the fee of 5.0 applies below the free-delivery threshold; total
		// 14.5.
		assertEquals("[好又多超市 预计送单时间:15分钟] 可口可乐 x1 = 3.00 [鲜果园 预计送单时间:20分钟] 香蕉 x1 = 6.50"
				+ " | goods 9.5 fee 5.0 | total 14.5", cartText(cart));

		cartLine(list, "可口可乐").findViewById(R.id.shopping_plus).performClick();
		assertEquals("[好又多超市 预计送单时间:15分钟] 可口可乐 x2 = 6.00 [鲜果园 预计送单时间:20分钟] 香蕉 x1 = 6.50"
				+ " | goods 12.5 fee 5.0 | total 17.5", cartText(cart));

		// − at 1 asks first: cancel keeps the banana, confirm removes it
		cartLine(list, "香蕉").findViewById(R.id.shopping_minus).performClick();
		// Cancel leaves the banana's Dao count at 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertEquals("1", Dao.getInstance().doQueryOne("501", 3002).getmGoodNumber());
		cartLine(list, "香蕉").findViewById(R.id.shopping_minus).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Confirming removes the banana and its store group: goods 6.0 + fee 5.0 = 11.0.
		ask.findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals("[好又多超市 预计送单时间:15分钟] 可口可乐 x2 = 6.00 | goods 6.0 fee 5.0 | total 11.0", cartText(cart));

		// From 2 the first − lowers the count without asking; at 1 the second − opens the dialog,
		// and confirming empties the cart, the total and the submit button.
		cartLine(list, "可口可乐").findViewById(R.id.shopping_minus).performClick();
		cartLine(list, "可口可乐").findViewById(R.id.shopping_minus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 0);
		assertEquals(cart.getString(R.string.common_no_more_data), ShadowToast.getTextOfLatestToast());
		assertEquals("0.00", text(cart.findViewById(R.id.view_shopping_totalmoney)));
		assertFalse(cart.findViewById(R.id.view_bottom_one).isEnabled());
	}

	@Test
	public void cartCountStopsAtOneHundredAndDeliveryIsFreeOverTheThreshold() throws Exception {
		// 99 colas at 3.00 come to 297.00, above the free-delivery threshold, so the fee shows 0.
		putInCart("1001", 99);
		CartActivity cart = openCart();
		ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.share_ListView);
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals("[好又多超市 预计送单时间:15分钟] 可口可乐 x99 = 297.00 | goods 297.0 fee 0 | total 297.0", cartText(cart));
		// The first + reaches 100; the second is refused with a toast, and both the line and the
		// Dao stay at 100.
		cartLine(list, "可口可乐").findViewById(R.id.shopping_plus).performClick();
		cartLine(list, "可口可乐").findViewById(R.id.shopping_plus).performClick();
		assertEquals("只能买到100", ShadowToast.getTextOfLatestToast());
		assertEquals("[好又多超市 预计送单时间:15分钟] 可口可乐 x100 = 300.00 | goods 300.0 fee 0 | total 300.0", cartText(cart));
		assertEquals("100", Dao.getInstance().doQueryOne("501", 1001).getmGoodNumber());
	}

	@Test
	public void submittingTheCartOpensBuyerInfoForTheNewOrder() throws Exception {
		JuniorNormalActivity buyer = submitCart();
		assertEquals(buyer.getString(R.string.life_buyer_info), title(buyer));
		// a new order code from the stand-in
		assertTrue(UserInfo.getmUser().getCurrentOrderId().matches("\\d{13}"));
		// The buyer fields start filled from the resident's profile.
		assertEquals("深圳 南山花园 1栋", text(buyer.findViewById(R.id.tv_buyer_position)));
		assertEquals(PHONE, text(buyer.findViewById(R.id.et_buyer_mobile)));
		assertEquals("张三", text(buyer.findViewById(R.id.et_buyer_name)));
		assertEquals("1单元101", text(buyer.findViewById(R.id.et_buyer_detail_address)));
	}

	@Test
	public void buyerInfoAsksACodeOnlyForAnotherPhone() throws Exception {
		JuniorNormalActivity buyer = submitCart();
		// The code row stays hidden while the phone is the resident's own.
		assertEquals(View.GONE, buyer.findViewById(R.id.rl_frag_verify_code).getVisibility());
		TextView address = (TextView) buyer.findViewById(R.id.et_buyer_detail_address);
		// An emptied address blocks Next with fill_in_is_empty.
		address.setText("");
		afterAPause(buyer.findViewById(R.id.btn_next));
		assertEquals(buyer.getString(R.string.fill_in_is_empty), ShadowToast.getTextOfLatestToast());
		address.setText("2单元202");

		((TextView) buyer.findViewById(R.id.et_buyer_mobile)).setText("13900000009");
		assertEquals(View.VISIBLE, buyer.findViewById(R.id.rl_frag_verify_code).getVisibility());
		afterAPause(buyer.findViewById(R.id.btn_next));
		assertEquals(buyer.getString(R.string.not_empty), ShadowToast.getTextOfLatestToast());
		// Asking for a code shows a toast, and the button becomes a disabled countdown ending in
		// 秒.
		afterAPause(buyer.findViewById(R.id.btn_get_code));
		waitUntil(() -> buyer.getString(R.string.wait_code_is_writing).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(buyer.findViewById(R.id.btn_get_code)).endsWith("秒"));
		assertFalse(buyer.findViewById(R.id.btn_get_code).isEnabled());
		String code = server.lastCode("13900000009");
		TextView codeField = (TextView) buyer.findViewById(R.id.et_code);
		// A wrong code: the first five characters are kept and the last is replaced by one that
		// differs, so "123450" becomes "123451" and "482917" becomes "482910".
		codeField.setText(code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
		afterAPause(buyer.findViewById(R.id.btn_next));
		waitUntil(() -> buyer.getString(R.string.code_verify_failed).equals(ShadowToast.getTextOfLatestToast()));

		// The right code leads to the commit screen, which carries the new phone and the edited
		// address.
		codeField.setText(code);
		afterAPause(buyer.findViewById(R.id.btn_next));
		JuniorNormalActivity commit = follow();
		assertEquals(buyer.getString(R.string.submit_order), title(commit));
		assertEquals("13900000009", text(commit.findViewById(R.id.tv_frag_commit_buy_phone)));
		assertEquals("深圳南山花园1栋2单元202", text(commit.findViewById(R.id.tv_frag_commit_buy_address)));
	}

	@Test
	public void cashOnDeliveryOrderEndsOnTheSuccessScreen() throws Exception {
		JuniorNormalActivity buyer = submitCart();
		// With the resident's own phone and full address, Next needs no code and goes straight on.
		afterAPause(buyer.findViewById(R.id.btn_next));
		JuniorNormalActivity commit = follow();
		ExpandableListView goods = (ExpandableListView) commit.findViewById(R.id.eplv_frag_commit);
		waitUntil(() -> goods.getExpandableListAdapter() != null);
		assertEquals("张三", text(commit.findViewById(R.id.tv_frag_commit_buy_name)));
		assertEquals(PHONE, text(commit.findViewById(R.id.tv_frag_commit_buy_phone)));
		assertEquals("深圳南山花园1栋1单元101", text(commit.findViewById(R.id.tv_frag_commit_buy_address)));
		assertEquals(2, goods.getExpandableListAdapter().getGroupCount());
		assertEquals("9.5", text(commit.findViewById(R.id.footer_frag_commit_total)));
		assertEquals("5", text(commit.findViewById(R.id.footer_frag_commit_express)));
		assertEquals("14.5", text(commit.findViewById(R.id.tv_frag_commit_real_pay)));
		// Only cash on delivery is offered: the alipay choice is hidden, and the cash radio is
		// checked.
		assertEquals(View.GONE, commit.findViewById(R.id.rb_frag_commit_alipay_id).getVisibility());
		assertTrue(((RadioButton) commit.findViewById(R.id.rb_frag_commit_pay_money_id)).isChecked());
		// By the time the commit screen shows, the local cart has been emptied.
		assertTrue(Dao.getInstance().doQueryAll().isEmpty());

		commit.findViewById(R.id.btn_frag_commit_order_btn).performClick();
		// The confirm button is tapped after a pause, since the order button was just tapped.
		afterAPause(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		JuniorNormalActivity success = follow();
		assertEquals(commit.getString(R.string.success_order), title(success));
		assertEquals(commit.getString(R.string.order_already_patient),
				text(success.findViewById(R.id.pay_success_content)));

		// From the success screen, back_home opens main on page 0, and back_my_order opens it on
		// page 1, the orders.
		success.findViewById(R.id.back_home).performClick();
		MainActivity home = follow();
		assertEquals("南山花园", title(home));
		assertEquals(0, ((ViewPager) home.findViewById(R.id.frag_viewpager)).getCurrentItem());
		success.findViewById(R.id.back_my_order).performClick();
		MainActivity orders = follow();
		assertEquals("我的订单", title(orders));
		assertEquals(1, ((ViewPager) orders.findViewById(R.id.frag_viewpager)).getCurrentItem());
	}

	@Test
	public void bookingAServiceEndsOnTheSuccessScreenAndIsRememberedNextTime() throws Exception {
		MainActivity main = startLoggedIn();
		// Type 0 with service 0 is the cleaning service checked inside openAppointment.
		JuniorNormalActivity book = openAppointment(main, 0, 0);
		assertEquals(main.getString(R.string.buyer_info), title(book));
		assertEquals("深圳南山花园1栋", text(book.findViewById(R.id.mall_appointment_city))
				+ text(book.findViewById(R.id.mall_appointment_community))
				+ text(book.findViewById(R.id.mall_appointment_build)));
		assertEquals("1单元101", text(book.findViewById(R.id.mall_appointment_address)));
		assertEquals("张三", text(book.findViewById(R.id.mall_appointment_linkMan)));
		// The code row is hidden for the resident's own phone.
		assertEquals(View.GONE, book.findViewById(R.id.fl_service_appoint_code).getVisibility());

		// Submitting without a date gives comm_sponsor_msg_tip.
		book.findViewById(R.id.view_bottom_one).performClick();
		assertEquals(main.getString(R.string.comm_sponsor_msg_tip), ShadowToast.getTextOfLatestToast());
		Calendar today = Calendar.getInstance();
		// A date a year back (month 0 is January) is rejected with action_year_tip, and the date
		// field stays empty.
		pickDate(book, today.get(Calendar.YEAR) - 1, 0, 1);
		assertEquals(main.getString(R.string.action_year_tip), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(book.findViewById(R.id.mall_appointment_date)));
		pickDate(book, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		((TextView) book.findViewById(R.id.mall_appointment_content)).setText("周六上午来");
		book.findViewById(R.id.view_bottom_one).performClick();
		JuniorNormalActivity done = follow();
		assertEquals(main.getString(R.string.success_appointment_title), title(done));
		done.findViewById(R.id.btn_back_home).performClick();
		MainActivity home = follow();
		assertEquals("南山花园", title(home));

		// the next booking starts from the last one; another phone needs its code
		JuniorNormalActivity again = openAppointment(home, 1, 1);
		// The next form starts from the last booking's content and address.
		waitUntil(() -> text(again.findViewById(R.id.mall_appointment_content)).equals("周六上午来"));
		assertEquals("1单元101", text(again.findViewById(R.id.mall_appointment_address)));
		((TextView) again.findViewById(R.id.mall_appointment_phone)).setText("13900000009");
		assertEquals(View.VISIBLE, again.findViewById(R.id.fl_service_appoint_code).getVisibility());
		// With another phone, the submit button stays disabled until the code is filled in.
		assertFalse(again.findViewById(R.id.view_bottom_one).isEnabled());
		again.findViewById(R.id.mall_appointment_getCode).performClick();
		waitUntil(() -> server.lastCode("13900000009") != null);
		((TextView) again.findViewById(R.id.mall_appointment_code)).setText(server.lastCode("13900000009"));
		assertTrue(again.findViewById(R.id.view_bottom_one).isEnabled());
	}

	// ---- helpers ----

	private static void idle() {
		// Runs every task queued on the main looper, so posted UI updates land before the views
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The resident takes a moment (the app ignores a second tap within 2 s anywhere: Strings.isFastClick). */
	private static void afterAPause(View button) throws InterruptedException {
		// A real sleep of 2100 ms, a little past the 2 s window; advancing the looper alone would
		// not move this clock.
		Thread.sleep(2100);
		button.performClick();
		idle();
	}

	/** An earlier visit left these goods in the local cart. */
	private static void putInCart(String goodsId, int number) {
		// Every field is a string: the tourist, area "11", the goods id and the count.
		LocalShoppingCartBean bean = new LocalShoppingCartBean();
		bean.setmTouristId("501");
		bean.setmAreaId("11");
		bean.setmGoodId(goodsId);
		bean.setmGoodNumber("" + number);
		Dao.getInstance().doInsert(bean);
	}

	private static FragMalls malls(MainActivity main) {
		// main's fragment in reg_login_pwd_lyt holds FragMalls among its child fragments.
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt) != null);
		Fragment second = main.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt);
		for (Fragment f : second.getChildFragmentManager().getFragments()) {
			if (f instanceof FragMalls) {
				return (FragMalls) f;
			}
		}
		throw new AssertionError("no FragMalls");
	}

	private static View bannerView(FragMalls malls) {
		// Null until the banner fragment placed in life_service_ads is the auto-scroll type, so
		// waits can poll it.
		Fragment f = malls.getChildFragmentManager().findFragmentById(R.id.life_service_ads);
		return f instanceof AutoScrollViewpagerNetImgFragment ? f.getView() : null;
	}

	/** The store names in list order (header and footer rows skipped). */
	private static List<String> storeNames(ListView list) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// The null check inside the loop condition returns an empty list before any adapter is
		// set, so wait conditions can call this freely.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Items that are not StoreListContent, such as headers and footers, are skipped.
			if (adapter.getItem(i) instanceof StoreListContent) {
				names.add(((StoreListContent) adapter.getItem(i)).StoreName);
			}
		}
		return names;
	}

	private static void assertOpenFirst(ListView list) {
		boolean closedSeen = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof StoreListContent) {
				// Once a closed store is seen, any later open store fails: open, open, closed,
				// closed passes, while open, closed, open fails at the third item.
				boolean open = ((StoreListContent) list.getAdapter().getItem(i)).isRunning();
				assertFalse("open store after a closed one", open && closedSeen);
				closedSeen |= !open;
			}
		}
	}

	private static int position(ListView list, String store) {
		// Returns the adapter position, headers included, which is what performItemClick takes.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof StoreListContent
					&& ((StoreListContent) list.getAdapter().getItem(i)).StoreName.equals(store)) {
				return i;
			}
		}
		throw new AssertionError(store);
	}

	private static ListView tabList(JuniorNormalActivity species, int tab) {
		// Idling first lets the pager and its adapter be built after a tab tap.
		idle();
		ViewPager pager = (ViewPager) species.findViewById(R.id.pager);
		return ((FragListBase) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab)).mListView;
	}

	/**
	 * Once the list has all its answers, the resident's finger pushes it up past its end. A sort tab asks its page
	 * twice (the tap and the synced twin button of the other radio group both call onCheckedChanged): a twin answer
	 * arriving after the next page would put the first page back.
	 */
	private static void scrollToEnd(View list) {
		// No requests may be pending, for the reason in the comment above; the drag then runs from
		// near the bottom edge up by 3000 px.
		waitUntil(() -> inFlight() == 0);
		drag(list, list.getHeight() - 10, -3000);
	}

	/** The app's requests not yet answered (counted by Volley's own walk over them; none is cancelled). */
	private static int inFlight() {
		int[] n = {0};
		// The filter counts every request in the queue and returns false, so nothing is cancelled
		// and each unanswered request is counted once.
		BaseNetManager.getInstance(null).getRequestQueue().cancelAll(r -> {
			n[0]++;
			return false;
		});
		return n[0];
	}

	/** The resident scrolls back to the top and pulls the list down to refresh it. */
	private static void pullDown(View list) {
		// The first long downward drag brings the list back to its top; the second then pulls the
		// header out.
		drag(list, 10, 3000);
		drag(list, 10, 1500);
	}

	/** A finger drag over the view from y to y, in small moves. */
	private static void drag(View v, float from, float to) {
		// Thirty moves 16 ms apart at a fixed x of 100; the lift comes 16 ms after the last move
		// at the target y.
		idle();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 30; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 30, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 31 * 16, MotionEvent.ACTION_UP, 100, to, 0));
		idle();
	}

	/**
	 * The resident swipes the banner to the page and taps its picture. A click on the page's own view: under
	 * Robolectric the banner's auto-scroll (every 2 s of the fake clock, which waitUntil advances by seconds at a
	 * time) never finishes its smooth scroll, and a banner left settling takes a finger's tap for a drag.
	 */
	private static void tapBannerPage(FragMalls malls, int page) {
		ViewPager pager = (ViewPager) bannerView(malls).findViewById(R.id.view_pager);
		// Jumping without animation leaves no smooth scroll under way.
		pager.setCurrentItem(page, false);
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// ViewPager lays pages side by side, so page p starts at p times the width: for a
			// width of 480, page 2 starts at 960.
			if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
				pager.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("banner page " + page + " not laid out");
	}

	/** From the app's start: the mall home's store list, then a tap on the store. */
	private JuniorNormalActivity openStore(String name) throws Exception {
		ListView list = malls(startLoggedIn()).mListView;
		// Waits until the store is in the list; the position includes headers for the tap.
		waitUntil(() -> storeNames(list).contains(name));
		int pos = position(list, name);
		list.performItemClick(null, pos, pos);
		return follow();
	}

	private static ListView goodsList(JuniorNormalActivity store) {
		Fragment storeFrag = store.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt);
		// The store's goods list is the child fragment in frag_mall_shop_frameLayout.
		waitUntil(() -> storeFrag.getChildFragmentManager().findFragmentById(R.id.frag_mall_shop_frameLayout) != null);
		return ((FragListBase) storeFrag.getChildFragmentManager().findFragmentById(R.id.frag_mall_shop_frameLayout)).mListView;
	}

	private static List<String> goodsNames(ListView goods) {
		idle();
		List<String> names = new ArrayList<String>();
		// Only laid-out children are read, so the names are the rows on screen, in screen order.
		for (int i = 0; i < goods.getChildCount(); i++) {
			names.add(text(goods.getChildAt(i).findViewById(R.id.adapter_mall_goods_title)));
		}
		return names;
	}

	private static View row(ListView goods, String title) {
		idle();
		for (int i = 0; i < goods.getChildCount(); i++) {
			if (text(goods.getChildAt(i).findViewById(R.id.adapter_mall_goods_title)).equals(title)) {
				return goods.getChildAt(i);
			}
		}
		throw new AssertionError(title);
	}

	/** The store's cart bar: badge (or "-" when hidden), total, amount still missing for free delivery (or "-"). */
	private static String[] bar(Activity store) {
		idle();
		// Three slots: the badge, the total, and the amount still missing; hidden views read as
		// "-".
		return new String[] {shown(store.findViewById(R.id.mall_goods_cart)),
				text(store.findViewById(R.id.mall_goods_allMoney)),
				shown(store.findViewById(R.id.mall_goods_money))};
	}

	private static String shown(View v) {
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "-";
	}

	/** From the app's start (the cart filled beforehand): the mall's title-bar cart icon. */
	private CartActivity openCart() throws Exception {
		MainActivity main = startLoggedIn();
		// Waiting for the mall fragment makes the title-bar icon the mall's cart button.
		malls(main);
		main.getTitleFrag().getRightImg().performClick();
		return follow();
	}

	/** 可口可乐 ×1 and 香蕉 ×1 in the cart, submitted: the buyer info screen. */
	private JuniorNormalActivity submitCart() throws Exception {
		putInCart("1001", 1);
		putInCart("3002", 1);
		CartActivity cart = openCart();
		waitUntil(() -> ((ExpandableListView) cart.findViewById(R.id.share_ListView)).getExpandableListAdapter().getGroupCount() == 2);
		cart.findViewById(R.id.view_bottom_one).performClick();
		JuniorNormalActivity buyer = follow();
		// Submitting finishes the cart screen.
		assertTrue(cart.isFinishing());
		return buyer;
	}

	private static View cartLine(ExpandableListView list, String name) {
		idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			// Children without a shopping_title view are skipped, so only goods lines match.
			if (v.findViewById(R.id.shopping_title) != null && text(v.findViewById(R.id.shopping_title)).equals(name)) {
				return v;
			}
		}
		throw new AssertionError(name);
	}

	/** Each store group and its lines as the cart's adapter shows them, then the footer and the total. */
	private static String cartText(Activity cart) {
		idle();
		ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.share_ListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Groups and lines are built fresh from the adapter, so the text does not depend on
			// what is scrolled into view.
			View group = adapter.getGroupView(g, true, null, list);
			sb.append("[").append(text(group.findViewById(R.id.shopping_shopname))).append(" ")
					.append(text(group.findViewById(R.id.tv_adapter_mall_shopping_estimate_time))).append("] ");
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				View line = adapter.getChildView(g, c, false, null, list);
				sb.append(text(line.findViewById(R.id.shopping_title))).append(" x")
						.append(text(line.findViewById(R.id.shopping_count)))
						.append(" = ").append(text(line.findViewById(R.id.shopping_money))).append(" ");
			}
		}
		// The goods total and fee come from the list's footer, and the grand total from the
		// activity's bottom bar.
		return sb.append("| goods ").append(text(list.findViewById(R.id.footer_frag_commit_total))).append(" fee ")
				.append(text(list.findViewById(R.id.footer_frag_commit_express))).append(" | total ")
				.append(text(cart.findViewById(R.id.view_shopping_totalmoney))).toString();
	}

	/** The grid's "service" cell, a service type, a service of it, its details' appointment button. */
	private static JuniorNormalActivity openAppointment(MainActivity main, int type, int service) {
		GridView grid = (GridView) malls(main).mListView.findViewById(R.id.frag_mall_suspend_classify);
		waitUntil(() -> grid.getAdapter() != null);
		// Position 5 is the last grid cell, the service category.
		grid.performItemClick(null, 5, 5);
		JuniorNormalActivity types = follow();
		assertEquals(main.getString(R.string.service_catogory), title(types));
		ListView typeList = (ListView) types.findViewById(R.id.share_ListView);
		// The service types and each type's services are both expected to number two.
		waitUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 2);
		typeList.performItemClick(null, type, type);
		JuniorNormalActivity services = follow();
		assertEquals(type == 0 ? "家政服务" : "家电维修", title(services));
		ListView serviceList = (ListView) services.findViewById(R.id.share_ListView);
		waitUntil(() -> serviceList.getAdapter() != null && serviceList.getAdapter().getCount() == 2);
		serviceList.performItemClick(null, service, service);
		JuniorNormalActivity details = follow();
		// The details have loaded once the service title matches the screen title.
		waitUntil(() -> text(details.findViewById(R.id.frag_mall_service_title)).equals(title(details)));
		if (type == 0 && service == 0) {
			assertEquals("日常保洁", title(details));
			assertEquals("80.00", text(details.findViewById(R.id.frag_mall_service_money)));
			assertEquals(main.getString(R.string.service_content) + "两小时日常保洁，含厨房卫生间。",
					text(details.findViewById(R.id.frag_mall_service_content)));
		}
		details.findViewById(R.id.view_common_text_btn).performClick();
		JuniorNormalActivity book = follow();
		idle();
		return book;
	}

	private static void pickDate(Activity book, int year, int month, int day) {
		book.findViewById(R.id.mall_appointment_dateLayout).performClick();
		// The date row opens a DatePickerDialog; updateDate takes a zero-based month, as Calendar
		// does.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void goodsDetailScrolledBackToTheTopKeepsOneCarousel() throws Exception {
		JuniorNormalActivity store = openStore("鲜果园");
		ListView goods = goodsList(store);
		waitUntil(() -> goods.getChildCount() == 1);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		JuniorNormalActivity detail = follow();
		ListView list = (ListView) detail.findViewById(R.id.share_ListView);
		waitUntil(() -> list.getAdapter() != null && list.findViewById(R.id.tv_goodsname) != null);
		// Moving to row 3 and back to row 0 scrolls the carousel row away and binds it again.
		list.setSelection(3);
		idle();
		list.setSelection(0);
		idle();
		int carousels = 0;
		for (Fragment f : detail.getSupportFragmentManager().findFragmentById(R.id.reg_login_pwd_lyt).getChildFragmentManager().getFragments()) {
			// Null entries and fragments that are no longer added are not counted; exactly one
			// carousel may remain.
			carousels += f != null && f.isAdded() ? 1 : 0;
		}
		assertEquals(1, carousels);
	}

	/** Every seeded goods has pictures: a detail answer without any, shown by the detail's adapter. */
	@Test
	public void goodsDetailWithoutPicturesShowsNameAndPrice() {
		// Gson's fromJson reads this leniently, with unquoted names and single quotes; photo is an
		// empty list.
		NewGoodDetailBean bean = new Gson().fromJson("{content:{content:[{Name:'红富士苹果',Price:'12.80'}],photo:[]}}",
				NewGoodDetailBean.class);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		list.setAdapter(new MallGoodsDetailAdapter(activity, null, bean));
		activity.setContentView(list);
		idle();
		assertEquals("红富士苹果", text(list.findViewById(R.id.tv_goodsname)));
		assertEquals("12.80", text(list.findViewById(R.id.mall_goods_price)));
	}

	/** No seeded store opens past midnight: one open from this hour to 0:00 (at midnight, 23:00 to 1:00). */
	@Test
	public void aStoreOpenPastMidnightIsOpenAndListedFirst() {
		// The late shop's hours span midnight: at 15:00 it is 15 to 0, and at hour 0 it is 23 to
		// 1; the noodle shop's 0 to 0 comes before it in the input.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String json = "{content:[{StoreName:'老北京面馆',StartTime:0,EndTime:0},{StoreName:'夜宵铺',StartTime:"
				+ (hour == 0 ? 23 : hour) + ",EndTime:" + (hour == 0 ? 1 : 0) + "}]}";
		MallsAdapter adapter = new MallsAdapter(RuntimeEnvironment.getApplication(),
				new Gson().fromJson(json, MallStoreListBean.class).content);
		StoreListContent first = (StoreListContent) adapter.getItem(0);
		assertEquals("夜宵铺", first.StoreName);
		assertTrue(first.isRunning());
	}

	@Test
	public void storeTypeTabsStillLoadAfterTheScreenIsRecreated() throws Exception {
		MainActivity main = startLoggedIn();
		GridView grid = (GridView) malls(main).mListView.findViewById(R.id.frag_mall_suspend_classify);
		waitUntil(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The test takes the intent and builds the activity itself so that recreate() can be
		// called on it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// e.g. turned to landscape
		JuniorNormalActivity all = Robolectric.buildActivity(JuniorNormalActivity.class, intent).setup().recreate().get();
		((ViewGroup) ((ViewGroup) all.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		ListView hottest = tabList(all, 1);
		waitUntil(() -> hottest != null && storeNames(hottest).size() == 5);
	}

	@Test
	public void bookingWithAnotherPhoneAndItsCodeKeepsTheWholeAddress() throws Exception {
		JuniorNormalActivity book = openAppointment(startLoggedIn(), 0, 0);
		((TextView) book.findViewById(R.id.mall_appointment_phone)).setText("13900000009");
		book.findViewById(R.id.mall_appointment_getCode).performClick();
		waitUntil(() -> server.lastCode("13900000009") != null);
		((TextView) book.findViewById(R.id.mall_appointment_code)).setText(server.lastCode("13900000009"));
		Calendar today = Calendar.getInstance();
		pickDate(book, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		((TextView) book.findViewById(R.id.mall_appointment_content)).setText("周六上午来");
		book.findViewById(R.id.view_bottom_one).performClick();
		assertEquals(book.getString(R.string.success_appointment_title), title(follow()));
		// After booking with another phone, the last service order kept by the server still holds
		// the full address.
		assertTrue(get("/API/Client/Service/GetLastServiceOrderInfo.aspx?TouristId=" + UserInfo.getLoginBean().TouristID)
				.contains("\"Address\":\"深圳南山花园1栋1单元101\""));
	}

	@Test
	public void collectingAStoreWorksAfterItsScreenIsRecreated() throws Exception {
		ListView list = malls(startLoggedIn()).mListView;
		waitUntil(() -> storeNames(list).contains("鲜果园"));
		list.performItemClick(null, position(list, "鲜果园"), 0);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ActivityController<JuniorNormalActivity> store = Robolectric.buildActivity(JuniorNormalActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		waitUntil(() -> ((ListView) store.get().findViewById(R.id.frag_mall_shop_listview)).getAdapter() != null);
		// Recreating after the menus have loaded checks that the collect button still works on the
		// new instance.
		store.recreate();
		store.get().getTitleFrag().getRightImg().performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedMallRefreshFoldsTheHeaderBack() throws Exception {
		ListView list = malls(startLoggedIn()).mListView;
		// Waiting for no pending requests keeps an earlier answer from landing after the server
		// stops.
		waitUntil(() -> storeNames(list).size() == 5 && inFlight() == 0);
		server.stop();
		pullDown(list);
		assertEquals("正在刷新…", text(list.findViewById(R.id.pull_header_text)));
		waitUntil(() -> "下拉刷新".equals(text(list.findViewById(R.id.pull_header_text))));
	}

	@Test
	public void aMallPageThatFailedToLoadLoadsWhenTheNetworkIsBack() throws Exception {
		ListView list = malls(startLoggedIn()).mListView;
		waitUntil(() -> storeNames(list).size() == 5);
		// The push past the end fails with the server down; after every request has been answered,
		// the server is started again.
		server.stop();
		scrollToEnd(list);
		waitUntil(() -> inFlight() == 0);
		server = StandInServer.start(9587);
		// the resident scrolls back up, then to the end again
		list.setSelection(0);
		scrollToEnd(list);
		waitUntil(() -> storeNames(list).size() == 8);
	}

	@Test
	public void aFavesPageRefusedByTheServerLoadsOnTheNextTry() throws Exception {
		ListView list = favesList();
		// The refusing server takes the TLS port; it is stopped in finally so the port is free
		// even when an assertion fails, before the usual server is started again.
		HttpServer refusing = refusingServer();
		try {
			scrollToEnd(list);
			waitUntil(() -> inFlight() == 0);
		} finally {
			refusing.stop(0);
		}
		server = StandInServer.start(9587);
		list.setSelection(0);
		scrollToEnd(list);
		waitUntil(() -> storeNames(list).size() == 8);
	}

	@Test
	public void aFavesRefreshRefusedByTheServerFoldsTheHeaderBack() throws Exception {
		ListView list = favesList();
		HttpServer refusing = refusingServer();
		try {
			pullDown(list);
			assertEquals("正在刷新…", text(list.findViewById(R.id.pull_header_text)));
			waitUntil(() -> "下拉刷新".equals(text(list.findViewById(R.id.pull_header_text))));
		} finally {
			refusing.stop(0);
		}
	}

	/** From the app's start: the all-types screen's 好评 tab with its first page. */
	private ListView favesList() throws Exception {
		GridView grid = (GridView) malls(startLoggedIn()).mListView.findViewById(R.id.frag_mall_suspend_classify);
		waitUntil(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);
		JuniorNormalActivity all = follow();
		((ViewGroup) ((ViewGroup) all.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2).performClick();
		ListView list = tabList(all, 2);
		waitUntil(() -> list.getAdapter() != null && storeNames(list).size() == 5 && inFlight() == 0);
		return list;
	}

	/** In place of the stand-in, a backend that answers every call as failed (success false). */
	private HttpServer refusingServer() throws Exception {
		server.stop();
		// Bound to loopback on StandInServer.TLS_PORT and served with the JVM's default SSL
		// context.
		HttpsServer refusing = HttpsServer.create(new InetSocketAddress("127.0.0.1", StandInServer.TLS_PORT), 0);
		refusing.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		// A single context at "/" answers every path with the same failure body.
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"appStatus\":{\"success\":false,\"errorCode\":\"1\",\"msg\":\"系统繁忙\"},\"content\":[]}"
					.getBytes("UTF-8");
			// The status is 200 with the length given ahead; the failure is carried only by
			// success false in the body.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		return refusing;
	}

	@Test
	public void checkingWhetherTheCartHoldsGoodsClosesTheDatabase() {
		// A login bean with only TouristID "501" set is enough for the cart check.
		UserInfo.setLocalLoginBean(new Gson().fromJson("{\"TouristID\":\"501\"}", PhoneSmsLoginBean.LoginContent.class));
		putInCart("1001", 1);
		// The Dao's private helper is read so that the database handle opened here can be checked
		// after the call: it must be closed once the check returns.
		GangZhongLvDBHelper helper = ReflectionHelpers.getField(Dao.getInstance(), "dbHelper");
		SQLiteDatabase db = helper.getReadableDatabase();
		assertTrue(Dao.getInstance().isDataBaseHaveSomething());
		assertFalse(db.isOpen());
	}
}
