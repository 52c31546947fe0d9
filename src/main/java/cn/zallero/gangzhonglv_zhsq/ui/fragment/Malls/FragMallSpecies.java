/*
 * Hosts a pager of product categories for a type id read from the fragment arguments. It adds the
 * "other" title-bar button and builds a MallSpeciesPagerAdapter on the child fragment manager.
 * Whenever the pager base reports a position, it asks that adapter to load the data for that page.
 * The host must be a JuniorNormalActivity.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallSpeciesPagerAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragPagerBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.PopupWindows_mallSpecies;

/**
 * 产品视图管理
 *
 */
public class FragMallSpecies extends FragPagerBase {

	private JuniorNormalActivity mNormalActivity;

	private MallSpeciesPagerAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mNormalActivity = (JuniorNormalActivity) activity;
	}

	@Override
	protected void launchNetTask() {
		// Bundle.getLong returns 0 when the key is absent, so a missing type id reaches the
		// adapter as 0.
		long typeid = getArguments().getLong("cn.zallero.gangzhonglv.type.id");
		showReleaseButton();

		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		mAdapter = new MallSpeciesPagerAdapter(getActivity(), getChildFragmentManager(), typeid);
		setupPagerView(mAdapter);
	}

	@Override
	protected void setListenerEvent(int position) {
		// Data loads one page at a time through the adapter, for the position the pager base
		// passes in.
		mAdapter.loadFragmentData(position);
	}

	/**
	 * 界面显示 发布按钮
	 * 
	 * @Title: showReleaseButton
	 */
	private void showReleaseButton() {
		TextView rightTv = mNormalActivity.getTitleFrag().getRightTv();
		// This sets up the same "other" popup button as FragMallServiceList.
		rightTv.setText(R.string.other);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindows_mallSpecies.getInstance(getActivity(), (ViewGroup) v.getParent());
			}
		});
	}
}
