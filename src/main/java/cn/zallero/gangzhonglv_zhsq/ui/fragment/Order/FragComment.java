/*
 * Builds the order comment screen: it places an image widget fragment into a container, turns the
 * host title's right label into a commit button, and passes activity results on to that widget.
 * Both steps use the host JuniorNormalActivity, whose fragment manager and title fragment it
 * reaches through the reference saved on attach.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragImgWidget;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;

/**
 * 评论
 */
public class FragComment extends FragBase {

	private JuniorNormalActivity normalActivity;
	private EditText et_evaluate_content;
	private RatingBar merchants_evaluate_rbar;// 商家评价星级
	private RatingBar logistics_evaluate_rbar;// 配送评价星级
	private TextView rightTv;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity type.
		normalActivity = (JuniorNormalActivity) activity;
	}

	@Override
	protected int initLayoutId() {
		return R.layout.frag_comment;
	}

	private void initTitle() {
		rightTv = normalActivity.getTitleFrag().getRightTv();
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(R.string.commit);
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});
	}

	@Override
	protected void initViews(View view) {
		// Both calls use normalActivity, so onAttach must already have run.
		getFragment();
		initTitle();

	}

	@Override
	protected void setupListener(View view) {

	}

	/**
	 * 获取fragment
	 */
	private void getFragment() {
		normalActivity.mFragManager.beginTransaction()
				.add(R.id.frag_img_widget, new FragImgWidget(), "myfragment")
				.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looks up the widget added in getFragment by its container id and hands it the unchanged
		// request code, result code and data.
		Fragment f = normalActivity.mFragManager
				.findFragmentById(R.id.frag_img_widget);
		f.onActivityResult(requestCode, resultCode, data);
	}

}
