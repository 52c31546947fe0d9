/*
 * Main list of statements and replies, filled by a SaysAndReplysAdapter. Starting its load also
 * turns the right-hand text of the host title bar into a statement button. That button opens the
 * want_to_say screen with the FragWantToSay fragment. Row taps do nothing.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.SaysAndReplysAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 发言与回复的主界面
 */
public class FragSaysAndReplys extends FragListBase {

    private JuniorNormalActivity normalActivity;
    private TextView rightTv;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a JuniorNormalActivity, since showReleaseButton reaches its title
        // fragment through this field.
        normalActivity = (JuniorNormalActivity) activity;
    }

    @Override
    protected void launchNetTask() {
    	showReleaseButton();
        setupListview(new SaysAndReplysAdapter(getActivity()));
    }

    private void showReleaseButton() {
        rightTv = normalActivity.getTitleFrag().getRightTv();
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.statement);
        // The listener goes on the title bar's text view and replaces whatever listener an earlier
        // screen installed there.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.want_to_say,
                        CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragWantToSay));
            }
        });
    }

    @Override
    protected void setListenerEvent(View parent, int position, long id) {

    }
    
}
