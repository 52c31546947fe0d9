/*
 * Input screen for posting a statement. Its layout supplies title and content fields plus an
 * anonymity checkbox, and the screen turns the right-hand text of the host title bar into a
 * confirm button. Pressing confirm opens the single-reply discussion screen through
 * JumpActivityUtils.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 我要发言界面
 */
public class FragReplys extends FragBase {

    private JuniorNormalActivity normalActivity;
    private FrameLayout framelayout_says;
    private EditText title, content;
    private CheckBox checkbox_anonymity;
    private TextView rightTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires a JuniorNormalActivity host. showReleaseButton reaches the title fragment
        // through this reference, so it has to be set before initViews runs.
        normalActivity = (JuniorNormalActivity) activity;
    }

    private void showReleaseButton() {
        rightTv = normalActivity.getTitleFrag().getRightTv();
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.confirm);
        // Each call replaces any earlier click listener on the title bar's text view.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.discuss,
                        CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragSinglReply));
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.frag_says;
    }

    @Override
    protected void initViews(View view) {
    	showReleaseButton();
    	
    	framelayout_says = (FrameLayout) view.findViewById(R.id.framelayout_says);
    	// Hides the framelayout_says container of the frag_says layout.
    	framelayout_says.setVisibility(View.GONE);
    	
    	title = (EditText) view.findViewById(R.id.says_title);
    	content = (EditText) view.findViewById(R.id.says_content);
    	checkbox_anonymity = (CheckBox) view.findViewById(R.id.checkbox_anonymity);
    }

    @Override
    protected void setupListener(View view) {
    }

}
