/*
 * Shows every reply to a single comment as a list. When the list base calls launchNetTask, it
 * first turns the host title bar's right text view into a visible "reply" button and then passes a
 * SingleReplyAdapter to the base list setup. Tapping that button opens a junior screen built from
 * the FragReplys action, and tapping a list item does nothing.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.SingleReplyAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 某一条评论的 所有回复
 */
public class FragSingleReply extends FragListBase {

	private JuniorNormalActivity normalActivity;
	private TextView rightTv;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a JuniorNormalActivity, because showReleaseButton
		// reaches the title fragment through it; any other host fails here with a
		// ClassCastException.
		normalActivity = (JuniorNormalActivity) activity;
	}

    @Override
	protected void launchNetTask() {
    	// The title button is configured before the list is built, so it shows whatever the
    	// adapter later loads.
    	showReleaseButton();
    	setupListview(new SingleReplyAdapter(getActivity()));
	}
    
	/**
	 * 显示发布按钮
	 */
	private void showReleaseButton() {
		rightTv = normalActivity.getTitleFrag().getRightTv();
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(R.string.reply);
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpActivityUtils.getIntance(getActivity())
				.toJuniorScreen(R.string.reply, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragReplys));
			}
		});
	}
	
    //listview ---Item的单击函数
	@Override
	protected void setListenerEvent(View view, int position, long id) {
	}
}
