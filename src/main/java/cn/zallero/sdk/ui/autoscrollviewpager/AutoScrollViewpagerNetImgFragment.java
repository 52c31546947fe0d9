/*
 * Shows a row of network images that pages itself on a timer, with a dot indicator. newInstance
 * packs the URL list, fallback image id and width-to-height proportion into the arguments bundle,
 * and onCreate reads them back. onCreateView then sizes the layout, attaches a
 * NetworkImagePagerAdapter with the stored click listener, and starts auto-scrolling. The listener
 * set through setPagerClickListener reaches the adapter only when onCreateView runs, so it must be
 * set before the view is created.
 */
package cn.zallero.sdk.ui.autoscrollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.sdk.ui.view.autoscrollviewpager.AutoScrollViewPager;
import cn.zallero.sdk.ui.view.viewpagerindicator.CirclePageIndicator;
import cn.zallero.sdk.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 广告栏Fragment
 */
public class AutoScrollViewpagerNetImgFragment extends Fragment {
	public static boolean D = true;
	private Context context;
	public static final String KEY_URL_LIST = "list";
	public static final String KEY_DEF_IMAGE_ID = "def_image_id";
	public static final String KEY_PROPORTION = "proportion";//宽高比
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;
	private int defImageId = 0;
	private ArrayList<String> list;
	/**
	 * Applies only when no arguments bundle exists; otherwise onCreate overwrites it with the
	 * bundle value, which is 0.0f if the key was never put.
	 */
	private float proportion = 1.0f;
	/**
	 * Read once in onCreateView; setting it afterwards does not reach the adapter already attached
	 * to the pager.
	 */
	private NetworkImagePagerAdapter.IPagerCallBack mListener;
	/**
	 * 创建一个用网络图片的viewpager
	 * @param imageUrlList	图片的URL集合
	 * @param defImageId	当网络图片不可用时，显示的替代图片ID
	 * @param proportion	宽高比
	 * @return
	 */
	public static AutoScrollViewpagerNetImgFragment newInstance(ArrayList<String> imageUrlList, int defImageId, float proportion) {
		AutoScrollViewpagerNetImgFragment fragment = new AutoScrollViewpagerNetImgFragment();
		// The arguments bundle is kept by the framework, so these values survive the fragment
		// being recreated.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(KEY_URL_LIST, imageUrlList);
		bundle.putInt(KEY_DEF_IMAGE_ID, defImageId);
		bundle.putFloat(KEY_PROPORTION, proportion);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null) {
			list = bundle.getStringArrayList(KEY_URL_LIST);
			defImageId = bundle.getInt(KEY_DEF_IMAGE_ID);
			proportion = bundle.getFloat(KEY_PROPORTION);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter gets the application context rather than the activity.
		context = getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.fragment_auto_scroll_viewpager, container, false);
		viewPager = (AutoScrollViewPager)view.findViewById(R.id.view_pager);
		indicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
		
		// The root view's height follows the proportion passed to newInstance.
		ViewUtils.setHeightByProportion(view, proportion);			//按比例调整高度
		viewPager.setAdapter(new NetworkImagePagerAdapter(context, list, defImageId));
		//图片点击回调
		((NetworkImagePagerAdapter)viewPager.getAdapter()).setOnPagerClick(mListener);
		// A null list or a single image hides the indicator entirely, so initViewpagerIndicator is
		// skipped in those cases.
		if(list != null && list.size() > 1) {		//图片数大于1张的时候，显示轮播点
			indicator.setViewPager(viewPager);
			initViewpagerIndicator();
		} else {
			indicator.setVisibility(View.GONE);
		}
		viewPager.setInterval(2000);								//间隔时间
		viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);	//边界滑动模式
		viewPager.startAutoScroll();
		return view;
	}
	
	/**
	 * 配置轮播点指示器显示样式
	 */
	private void initViewpagerIndicator() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// A stroke of 0 multiplied by screen density stays 0 on every display.
		float strokeWidth = 0.0f;
		indicator.setBackgroundColor(Color.TRANSPARENT);
		indicator.setPageColor(0x99DADAD9);
		indicator.setFillColor(getResources().getColor(R.color.blue_version));	//填充色
		indicator.setStrokeWidth(strokeWidth * dm.density);
	}
	
	/**
	 * 设置图片轮播中图片的点击监听
	 * @param listener
	 */
	public void setPagerClickListener(NetworkImagePagerAdapter.IPagerCallBack listener) {
		mListener = listener;
	}
	
}
