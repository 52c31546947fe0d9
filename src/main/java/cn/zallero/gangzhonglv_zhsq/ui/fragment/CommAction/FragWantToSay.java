/*
 * Screen for writing a reply or comment. It has a title field, a content field, an anonymity
 * checkbox and an embedded image-picking widget inside its layout. While its views are built, it
 * adds that widget once and turns the host title bar's right text into a confirm button, which
 * opens the discuss screen. Activity results are passed on to the embedded widget so it can handle
 * picked and cropped images. The host has to be a JuniorNormalActivity, because every other method
 * reaches the title bar and fragment manager through that cast reference.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragImgWidget;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 我要回复, 我要评论
 */
public class FragWantToSay extends FragBase {

	private JuniorNormalActivity normalActivity;
	private EditText title;
	private EditText content;
	private TextView rightTv;
	private CheckBox checkbox_anonymity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException for any other host; initViews and onActivityResult depend on
		// this field being set first.
		normalActivity = (JuniorNormalActivity) activity;
	}

	/**
	 * 显示发布按钮
	 */
	private void showReleaseButton() {
		// The right TextView belongs to the activity's title fragment, so the listener set below
		// replaces any listener already on it.
		rightTv = normalActivity.getTitleFrag().getRightTv();
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(R.string.confirm);
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a junior screen titled with R.string.discuss that shows the
				// FragSaysAndReplys fragment from the factory.
				JumpActivityUtils.getIntance(getActivity())
						.toJuniorScreen(
								R.string.discuss,
								CommActionFactory
										.getInstance(CommActionFactory.FragCommActionEnum.FragSaysAndReplys));
			}
		});
	}

	@Override
	protected int initLayoutId() {
		return R.layout.frag_says;
	}

	@Override
	protected void initViews(View view) {
		getFragment();
		showReleaseButton();
		title = (EditText) view.findViewById(R.id.says_title);
		content = (EditText) view.findViewById(R.id.says_content);
		checkbox_anonymity = (CheckBox) view.findViewById(R.id.checkbox_anonymity);
	}

	@Override
	protected void setupListener(View view) {
	}

	private void getFragment() {
		// The tag check stops a second FragImgWidget from being stacked into the container when
		// initViews runs again for a rebuilt view.
		if (normalActivity.mFragManager.findFragmentByTag("myfragment") == null) {
			normalActivity.mFragManager
					.beginTransaction()
					.add(R.id.frag_says_img_widget, new FragImgWidget(), "myfragment")
					.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looked up by container id in the activity's manager, where getFragment added the widget;
		// it receives album, camera and crop results.
		Fragment mfragment = normalActivity.mFragManager.findFragmentById(R.id.frag_says_img_widget);
		mfragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
