/*
 * Collects free-text feedback and submits it through the commit text in the host activity's title
 * bar rather than through a button in its own layout. The host must be a JuniorNormalActivity,
 * because onAttach casts to it and the title bar is reached through it. A tap posts Content and
 * the user's TouristId to the feedback endpoint; a successful reply shows a confirmation toast and
 * closes the activity.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import com.android.volley.Response;

import java.util.HashMap;

/**
 * 意见反馈
 *
 */
public class FragPersonFeedback extends FragBase {
    private JuniorNormalActivity mNormalActivity;
    private TextView rightTv;
    private EditText feedback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host type; showRightText depends on
        // this field being set.
        mNormalActivity = (JuniorNormalActivity) activity;
    }

    @Override
    protected int initLayoutId() {
        // Wiring the title-bar text here relies on onAttach having already stored mNormalActivity.
        showRightText();
        return R.layout.frag_person_feedback;
    }

    private void showRightText(){
        rightTv = mNormalActivity.getTitleFrag().getRightTv();
        rightTv.setText(R.string.commit);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedback is assigned in initViews, and the listener reads it only when tapped,
                // after the views exist.
                String content = feedback.getText().toString();
                if(Strings.notEmpty(content)){
                    // Content is added first; the map returned by the TouristId call is the one
                    // that is sent.
                    lastPara("Content",content);
                    HashMap<String, String> params  = lastPara("TouristId", UserInfo.getLoginBean().TouristID);
                    getter.execNetTask(new Response.Listener<NetBaseBean>() {
                        @Override
                        public void onResponse(NetBaseBean response) {
                            // A failed or null reply, or a detached fragment, produces no message
                            // and leaves the screen open.
                            if(getActivity() != null && response != null && response.getData().hasSucc()){
                                D.t(getActivity(),getString(R.string.feedback_success));
                                getActivity().finish();
                            }
                        }
                    }, NetBaseBean.class, "/API/Client/User/AddFeedBackContent.aspx", params);
                }else{
                    D.t(getActivity(),R.string.adviseToast);
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        feedback = (EditText) view.findViewById(R.id.frag_person_feedback);
    }

    @Override
    protected void setupListener(View view) {
    }
}
