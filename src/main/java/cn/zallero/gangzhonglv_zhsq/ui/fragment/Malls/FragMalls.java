/*
 * Runs the mall home screen, a store list with two extra header rows: an image carousel and a
 * block of category tiles plus sort buttons. launchNetTask builds the title-bar cart button,
 * pull-to-refresh and load-more hooks, both headers and the first store page, and each part loads
 * its own data through getter requests. The sort buttons and category grid exist twice, once in
 * the classifyView header and once in suspendView, which is shown only after the list has
 * scrolled, and both copies share this fragment as listener. The four store-list loaders share
 * pager and mCurrentType as the page and sort sent to the server. The carousel response is cached
 * in mLunboResponse, and needRefreshLunbo holds back a UI update that arrived while paused until
 * the next onResume.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MainLunboBean;
import cn.zallero.gangzhonglv_zhsq.model.MallSpeciesBean;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean;
import cn.zallero.gangzhonglv_zhsq.model.PersonMyCouponListBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallsAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallsSpeciesAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragMainSecond;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragSuspendListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.sdk.ui.autoscrollviewpager.AutoScrollViewpagerNetImgFragment;
import cn.zallero.sdk.ui.autoscrollviewpager.NetworkImagePagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城 主界面
 */
public class FragMalls extends FragSuspendListBase implements AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	public static final String GOODSID = "goods_id";
	public static final String TAG = FragMalls.class.getSimpleName();
	/**
	 * Static, so it lives outside any one instance; onResume reads it once, clears it, and only
	 * then reloads page 1 and the carousel.
	 */
	public static boolean needRefreshList = false;
	private RadioButton nearest;
	private RadioButton hottest;
	private RadioButton faves;
	/**
	 * The six category tiles in grid order: a synthetic "all" entry with id 0, the first four
	 * server types, and a synthetic service entry with id 6; onItemClick indexes this list by grid
	 * position.
	 */
	private ArrayList<MallSpeciesBean.SpeciesContent> data;
	private MainActivity mainActivity;
	private GridView gridView;
	private RadioGroup radioGroup;
	private ImageView rightImg;
	private View classifyView;
	private MallsAdapter mMallAdapter;
	/**
	 * Sort sent as the Type parameter: 1 for nearest, 2 for hottest, 3 for faves, as set in
	 * onCheckedChanged.
	 */
	private int mCurrentType = 1;
	boolean testPause = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must be a MainActivity, otherwise the cast throws ClassCastException; the
		// stored reference is used for inflation, strings and navigation.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void launchNetTask() {
		// Order matters: initLunbo adds the carousel header before initClassify adds the category
		// header, so they appear in that order above the stores, and the list views must exist
		// before initListViewVisible attaches its scroll listener.
		showRightImg();
		initPull();
		initLunbo();
		initClassify();
		Bundle arguments = getArguments();
		if (arguments != null) {
			arguments.getBoolean("cn.zallero.fragMain.comefrommain");
		}
		initListViewData(mCurrentType);

		initListViewVisible();

		// 点击空数据按钮跳转到首页
		btnEmptyData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title comes from index 1 of the user's house list, so at least two houses
				// are needed when the empty-data button is pressed.
				JumpActivityUtils.getIntance(mainActivity).toMainScreen(
						UserInfo.getmUser().getHouse().get(1).getName(),
						CommonFratory.getInstance(CommonFratory.FragEnum.FragMain));
			}
		});

	}
	
	/**
	 * When no reload is pending but a carousel response is cached, getLunboData reapplies it only
	 * if setLunboUi skipped an update while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume" + needRefreshList);
		//每次resume刷新列表数据
		if (needRefreshList) {
			needRefreshList = false;
			refreshFragMallMain(mCurrentType);
			//刷新轮播数据
			refreshLunbo();
		} else {
			//如果无需刷新列表数据，但本地已有轮播数据，则按需用本地数据刷新轮播
			if (mLunboResponse != null)
				getLunboData();
		}
	}
	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		super.dump(prefix, fd, writer, args);
	}

	/**
	 * 列表刷新回调
	 */
	private void initPull() {
		// Pull-to-refresh reloads page 1 of the current sort and refetches the carousel; load-more
		// asks for the next page of the same sort.
		setListviewHeaderFooter(new OnRefreshListener() {

			@Override
			public void onRefresh(Object bizContext) {
				// 网络请求刷新数据
				refreshFragMallMain(mCurrentType);
				// 刷新轮播图的数据
				refreshLunbo();
			}

			@Override
			public void onRefreshAnimationEnd() {

			}

		}, new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				loadMoreListData(mCurrentType);

			}

		});
	}

	/**
	 * 刷新轮播图的数据
	 */
	private void refreshLunbo() {
		// Clearing the cache forces getLunboData to take its network branch, and resetting the
		// flag drops any pending deferred update of the old data.
		mLunboResponse = null;
		needRefreshLunbo = false;
		//清空本地轮播数据后重新从网络获取
		getLunboData();

	}

	/**
	 * Set by setLunboUi when it is called while paused, so the cached response is pushed to the UI
	 * later instead of being lost.
	 */
	boolean needRefreshLunbo;
	/**
	 * With a cached response it makes no request and redraws only when an update is pending;
	 * without one it requests the carousel images for the current tourist id.
	 */
	private void getLunboData() {
		if (mLunboResponse != null) {
			Log.i(TAG, "本地有轮播数据");
			if (needRefreshLunbo) {
				Log.i(TAG, "轮播需要根据本地数据刷新");
				setLunboUi(mLunboResponse);
				needRefreshLunbo = false;
			} else {
				Log.i(TAG, "轮播不需要刷新");
			}
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("TouristId", UserInfo.getLoginBean().TouristID);
			getter.execNetTask(new Response.Listener<MainLunboBean>() {

				@Override
				public void onResponse(MainLunboBean response) {
					if (getActivity() == null || response == null)
						return;
					// The response is cached before the success check, so an unsuccessful reply
					// also suppresses later fetches until refreshLunbo clears the cache.
					mLunboResponse = response;
					
					if (response.getData().success) {
						setLunboUi(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					volleyError.printStackTrace();
				}
			}, MainLunboBean.class, "/API/Client/User/GetHomePageImage.aspx", params, false);

		}
	}

	/**
	 * 设置SuspendView是否显示
	 */
	private void initListViewVisible() {

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The sort bar copy in suspendView is shown once the first visible row is at
				// position 2 or later, i.e. after the two leading rows have scrolled off, and
				// hidden otherwise.
				if (firstVisibleItem >= 2) {
					suspendView.setVisibility(View.VISIBLE);
				} else {
					suspendView.setVisibility(View.GONE);

				}
			}
		});

	}

	@Override
	protected void setListenerEvent(AdapterView parent, View view, int position, long id) {
		// The item is read from the list's own adapter at the clicked position and cast to a store
		// entry; a store that is not running only shows a toast and opens nothing.
		Adapter adapter = parent.getAdapter();
		MallStoreListBean.StoreListContent item = (MallStoreListBean.StoreListContent) adapter.getItem(position);
		String title = item.StoreName;
		int storeId = item.StoreID;
		boolean running = item.isRunning();

		if (!running) {
			D.t(mainActivity, R.string.this_store_stop);
			return;
		}
		D.w("获得的商店title" + title);
		D.w("获得的商店storeId" + storeId);
		D.w("获得的位置" + position);

		Bundle args = new Bundle();
		args.putInt("cn.zallero.gangzhonglv.storeid", storeId);
		Intent intent = JumpActivityUtils.getIntance(mainActivity).getIntent(title,
				MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStore, args));
		intent.putExtra("shopName", title);
		JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(intent);

	}

	/**
	 * 分类列表
	 */
	private void initClassify() {
		// The header is inflated and added at once, but its grid and radio group are wired only
		// after the category request succeeds, so before that the header shows no tiles.
		classifyView = LayoutInflater.from(mainActivity).inflate(R.layout.frag_mall_suspend, null);
		mListView.addHeaderView(classifyView);
		data = new ArrayList<MallSpeciesBean.SpeciesContent>();
		getter.execNetTask(new Response.Listener<MallSpeciesBean>() {

			@Override
			public void onResponse(MallSpeciesBean response) {
				if (getActivity() == null || response == null)
					return;
				if (response.getData().success) {
					// The grid is built from a local "all" tile, the first four server types and a
					// local service tile; the response must hold at least four types, and any
					// after the fourth are not shown.
					data.add(response.new SpeciesContent(0L, mainActivity.getString(R.string.all), R.drawable.mall_repast));
					data.add(response.content.get(0));
					data.add(response.content.get(1));
					data.add(response.content.get(2));
					data.add(response.content.get(3));
					data.add(response.new SpeciesContent(6L, mainActivity.getString(R.string.service_catogory),
							R.drawable.mall_service));

					// Prints every server type, including those left out of the grid.
					for (int i = 0; i < response.content.size(); i++) {
						System.out.println(response.content.get(i));

					}

					// The same tiles and listeners are attached first to the floating suspendView
					// copy, then to the header copy inside classifyView.
					initView(suspendView, data);
					radioGroup = (RadioGroup) classifyView.findViewById(R.id.frag_mall_suspend_radioGroup);
					gridView = (GridView) classifyView.findViewById(R.id.frag_mall_suspend_classify);
					gridView.setAdapter(new MallsSpeciesAdapter(mainActivity, data));
					radioGroup.setOnCheckedChangeListener(FragMalls.this);
					gridView.setOnItemClickListener(FragMalls.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
			}
		}, MallSpeciesBean.class, "/API/Client/Goods/GetStoreTypeList.aspx", null, false);

	}

	/**
	 * 点击购物车图标
	 */
	public void showRightImg() {
		// The image comes from the title fragment of the activity that FragMainSecond holds
		// statically, not from this fragment's own mainActivity reference.
		rightImg = FragMainSecond.mainActivity.getTitleFrag().getRightImg();
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setBackgroundResource(R.drawable.shopping);
		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到购物车界面
				JumpActivityUtils.getIntance(mainActivity).toCartScreen(R.string.shopping_car,
						MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCartNew));
			}
		});

	}

	/**
	 * Binds sort buttons and category grid found in the given view; the radio buttons kept in
	 * fields are the copies in that view, which onCheckedChanged pairs with the classifyView
	 * copies.
	 */
	public void initView(View view, ArrayList<MallSpeciesBean.SpeciesContent> griddata) {

		nearest = (RadioButton) view.findViewById(R.id.frag_mall_suspend_nearest);
		hottest = (RadioButton) view.findViewById(R.id.frag_mall_suspend_hottest);
		faves = (RadioButton) view.findViewById(R.id.frag_mall_suspend_faves);
		radioGroup = (RadioGroup) view.findViewById(R.id.frag_mall_suspend_radioGroup);

		gridView = (GridView) view.findViewById(R.id.frag_mall_suspend_classify);
		gridView.setAdapter(new MallsSpeciesAdapter(mainActivity, griddata));

		radioGroup.setOnCheckedChangeListener(this);
		gridView.setOnItemClickListener(this);
	}

	MainLunboBean mLunboResponse;
	/**
	 * One-based page of the store list last requested: reset to 1 by refresh and by changing the
	 * sort, raised by load-more and lowered again if that load fails.
	 */
	int pager = 1;
	/**
	 * 加载轮播图相关的控件
	 */
	private void initLunbo() {

		// ListView中添加轮播图
		View photoView = LayoutInflater.from(mainActivity).inflate(R.layout.adapter_lunbo_ads, null);
		mListView.addHeaderView(photoView);

		// The header needs no data to be added; the pager itself is placed later by setLunboUi
		// into R.id.life_service_ads.
		getLunboData();

	}

	private void setLunboUi(MainLunboBean response) {
		final ArrayList<MainLunboBean.LunboContent> content = response.content;
		// 获取服务器上面轮播的图片的地址
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < content.size(); i++) {
			// Each image path from the server is appended to a fixed upload base so the pager
			// receives full image URLs, in the same order as content, which the click handler
			// indexes by position.
			list.add("http://upload-server.example:9587/upload/" + content.get(i).ImageUrl);
		}
		//这里判断是否处于onPause状态下，如果是，则放弃UI的更新，刷新数据则设置为true
		if (isPaused) {
			Log.e(TAG, "处于pause状态，放弃轮播碎片的加入动作，并将轮播刷新设置为true");
			needRefreshLunbo = true;
			return;
		}
		// Reached only when not paused; a paused call returned above after setting
		// needRefreshLunbo, so the cached response is applied on the next resume instead of
		// committing a transaction now.
		AutoScrollViewpagerNetImgFragment fragment = AutoScrollViewpagerNetImgFragment.newInstance(list,
				R.drawable.deliver_line, 0.5625f);

		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		// replace swaps out any previous carousel fragment, so repeated refreshes leave one pager
		// in the container.
		fragmentTransaction.replace(R.id.life_service_ads, fragment);

		// commit FragmentTransaction
		fragmentTransaction.commit();
		// 给Fragment设置监听,监听页面的点击事件
		fragment.setPagerClickListener(new NetworkImagePagerAdapter.IPagerCallBack() {

			@Override
			public void onItemPagerListener(int position) {

				MainLunboBean.LunboContent lunboContent = content.get(position);
				// Type is parsed from a string, so a non-numeric value throws
				// NumberFormatException; 1 opens a store, 2 a goods detail, 3 a coupon detail, and
				// any other value does nothing.
				int type = Integer.valueOf(lunboContent.Type);
				switch (type) {
				case 1:
					// id name type 商店id name 图片地址
					// 加载商店信息界面
					String title = lunboContent.Name;
					// ViweId holds the store id here and the goods id in case 2, both parsed as
					// integers.
					int storeId = Integer.valueOf(lunboContent.ViweId);
					Bundle args = new Bundle();
					args.putInt("cn.zallero.gangzhonglv.storeid", storeId);
					Intent intent = JumpActivityUtils.getIntance(mainActivity).getIntent(title,
							MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStore, args));
					intent.putExtra("shopName", title);
					JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(intent);
					break;
				case 2:
					// 加载商品信息界面.
					int goodId = Integer.valueOf(lunboContent.ViweId);
					Bundle arg = new Bundle();
					arg.putInt("cn.zallero.gangzhonglv.gooddetail.goodid", goodId);
					JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(R.string.shop_detail,
							MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallGoodsDetail, arg));

					break;
				case 3:
					// 跳转到我的优惠券详细界面
					PersonMyCouponListBean personMyCouponListBean = new PersonMyCouponListBean();
					// The coupon detail gets a coupon built locally with fixed values, not one
					// taken from the clicked carousel entry.
					PersonMyCouponListBean.MyCouponBean myCoupon = personMyCouponListBean.new MyCouponBean(1L,
							"优惠券（满99使用）", "10", "全场通用", "2014-12-12", 1);
					Intent toMyCouponDetailIntent = JumpActivityUtils.getIntance(mainActivity).getIntent(
							R.string.coupon,
							UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyCouponDetails));
					Bundle myCouponArgument = new Bundle();
					myCouponArgument.putSerializable("my_coupon", myCoupon);
					toMyCouponDetailIntent.putExtras(myCouponArgument);
					JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(toMyCouponDetailIntent);
					break;
				}
			}
		});

	}

	/**
	 * Adds classifyView to the list as one more header row.
	 */
	private void addSuspend() {
		mListView.addHeaderView(classifyView);
	}

	// 监听点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		// Each case passes this type id except case 5, which opens the service list with no
		// arguments; for the two synthetic tiles it is 0 and 6.
		args.putLong("cn.zallero.gangzhonglv.type.id", data.get(position).getId());

		// Positions follow the data list: 0 opens the full category list under a fixed title, 1 to
		// 4 open that server type under its own name, and 5 opens the service list.
		switch (position) {
		case 0:
			String title = mainActivity.getString(R.string.all_catogory);
			// 加载全部分类列表
			JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(title,
					MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallSpecies, args));
			break;
		case 1:
			title = data.get(1).getName();
			JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(title,
					MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallSpecies, args));

			break;
		case 2:
			title = data.get(2).getName();
			JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(title,
					MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallSpecies, args));
			break;
		case 3:
			title = data.get(3).getName();
			JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(title,
					MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallSpecies, args));
			break;
		case 4:
			title = data.get(4).getName();
			JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(title,
					MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallSpecies, args));
			break;
		case 5:
			title = getString(R.string.service_catogory);
			// 加载服务分类列表
			JumpActivityUtils.getIntance(mainActivity).toJuniorScreen(title,
					MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceList));
			break;
		}

	}

	/**
	 * 监听当前RadioButton被选中的状态
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Both copies of the chosen button are checked so the header and floating bar agree; the
		// page is reset to 1 before reloading with the new sort.
		switch (checkedId) {
		case R.id.frag_mall_suspend_nearest:
			nearest.setChecked(true);
			RadioButton nearestFromSuspend = (RadioButton) classifyView.findViewById(R.id.frag_mall_suspend_nearest);
			nearestFromSuspend.setChecked(true);
			mCurrentType = 1;
			pager=1;
			checkListViewData(mCurrentType);

			break;
		case R.id.frag_mall_suspend_hottest:
			hottest.setChecked(true);
			RadioButton hottestFromSuspend = (RadioButton) classifyView.findViewById(R.id.frag_mall_suspend_hottest);
			hottestFromSuspend.setChecked(true);
			pager=1;
			mCurrentType = 2;
			checkListViewData(mCurrentType);
			break;
		case R.id.frag_mall_suspend_faves:
			faves.setChecked(true);
			RadioButton favesFromSuspend = (RadioButton) classifyView.findViewById(R.id.frag_mall_suspend_faves);
			favesFromSuspend.setChecked(true);
			pager=1;
			mCurrentType = 3;
			checkListViewData(mCurrentType);
			break;
		}
		// Jumps the list to position 2, past the two leading rows, so the reloaded stores start at
		// the top, and turns load-more back on for the new sort.
		mListView.setSelection(2);
		mListView.enableLoadMore(true);
	}

	// 判断是否加载更多的数据
	private void checkIsLoadedMoreStore() {
		// Turns load-more on while the adapter holds fewer than 12 stores and off at 12 or more;
		// for example 8 stores leave it enabled.
		int count = mMallAdapter.getCount();
		if (count < 12) {
			mListView.enableLoadMore(true);
		} else {
			mListView.enableLoadMore(false);
		}
	}

	/**
	 * 提取方法 加载商店列表的数据
	 */
	public void initListViewData(int type) {
		// 解析数据
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "0");
		lastPara("Type", "" + type);
		// The map returned by this final lastPara call is what the request sends, after the three
		// calls above have set tourist id, TypeId 0 and sort type.
		HashMap<String, String> para = lastPara("Page", "" + pager);
		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				if (getActivity() == null || mallStoreListBean == null)
					return;
				if (mallStoreListBean.getData().success) {
					rlEmptyData.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					// The adapter is created on the first successful load and afterwards only
					// refilled, so other loaders can keep using the same instance.
					if (mMallAdapter == null) {
						mMallAdapter = new MallsAdapter(mainActivity, mallStoreListBean.content);
					} else {
						mMallAdapter.setListData(mallStoreListBean.content);
					}
					setupListview(mMallAdapter);
					mMallAdapter.notifyDataSetChanged();
				} else {
					D.t(mainActivity, mallStoreListBean.getData().msg);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				D.t(mainActivity, mainActivity.getString(R.string.network_failed));
				// A network error swaps the list for the empty-data view; a reply with success
				// false only shows the server message and leaves the views as they are.
				rlEmptyData.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}
	private void  refreshFragMallMain(int type){
		// Resets the page before building the parameters, so the request always asks for page 1
		// and replaces the list content.
		pager = 1;
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "0");
		lastPara("Type", "" + type);
		HashMap<String, String> para = lastPara("Page", "" + pager);
		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				if (getActivity() == null || mallStoreListBean == null)
					return;
				if (mallStoreListBean.getData().success) {
					if (mMallAdapter == null) {
						mMallAdapter = new MallsAdapter(mainActivity, mallStoreListBean.content);
					} else {
						mMallAdapter.setListData(mallStoreListBean.content);
					}
					setupListview(mMallAdapter);
					mMallAdapter.notifyDataSetChanged();
					// refreshFinish runs in the success, failure and error branches so the pull
					// indicator always stops, except when the activity is gone and the callback
					// returns early.
					refreshFinish();
				} else {
					D.t(mainActivity, "没有更多数据");
					refreshFinish();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				D.t(mainActivity, mainActivity.getString(R.string.network_failed));
				refreshFinish();
			}

		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}

	/**
	 * 加载下一页商店列表
	 * 
	 * @param type
	 */
	private void loadMoreListData(int type) {
		// The page is advanced before the request; if the server reports failure or the request
		// errors it is moved back, e.g. 3 becomes 4 and then 3 again, so the next try asks for the
		// same page.
		pager++;
		// 解析数据
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "0");
		lastPara("Type", "" + type);
		HashMap<String, String> para = lastPara("Page", "" + pager);
		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				if (getActivity() == null || mallStoreListBean == null)
					return;
				if (mallStoreListBean.getData().success) {
					int size = mallStoreListBean.content.size();
					// A successful but empty page keeps the advanced page number and only shows a
					// no-more-data toast.
					if (size == 0) {
						D.t(mainActivity, R.string.no_more_data);
					} else {
						// Requires the adapter created by an earlier successful initial or refresh
						// load.
						mMallAdapter.addMoreListData(mallStoreListBean.content);
					}
					mMallAdapter.notifyDataSetChanged();
					loadFinish();
				} else {
					pager--;
					D.t(mainActivity, R.string.no_more_data);
					loadFinish();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				pager--;
				D.t(mainActivity, mainActivity.getString(R.string.network_failed));
				loadFinish();
			}

		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}

	/**
	 * 切换排序类型后重新加载商店列表
	 */
	public void checkListViewData(int type) {
		// 解析数据
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "0");
		lastPara("Type", "" + type);
		HashMap<String, String> para = lastPara("Page", "" + pager);
		// Reloads using the current pager, which onCheckedChanged has just reset to 1, and
		// replaces the adapter's items with the new sort's first page.
		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				if (getActivity() == null || mallStoreListBean == null)
					return;
				if (mallStoreListBean.getData().success) {
					// Assumes the adapter already exists; only an unsuccessful reply is reported,
					// by a toast, and no error listener is given for network failures.
					mMallAdapter.setListData(mallStoreListBean.content);
					mMallAdapter.notifyDataSetChanged();
				} else {
					D.t(mainActivity, R.string.no_more_data);
				}

			}
		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}
}
