/*
 * Shown after an appointment has been saved. It hides the title bar's back control and offers a
 * single button that opens the main screen and closes this activity. The host must be a
 * JuniorNormalActivity, because onAttach casts to it and initViews reaches its title fragment.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 服务预约成功界面
 */
public class FragMallServiceAppointmentSuccess extends FragBase {

    private Button btn_back_home;
    private JuniorNormalActivity normalActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity makes this cast throw ClassCastException.
        normalActivity=(JuniorNormalActivity)activity;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.frag_mall_service_appointment_success;
    }

    @Override
    protected void initViews(View v) {
        btn_back_home=(Button)v.findViewById(R.id.btn_back_home);
        // Depends on onAttach having stored normalActivity before initViews runs.
        normalActivity.getTitleFrag().getBackLyt().setVisibility(View.GONE);

    }

    @Override
    protected void setupListener(View v) {
        btn_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the name of the second house entry, so a list with fewer than two entries
                // throws IndexOutOfBoundsException. The mall flag is set after the main screen is
                // started.
                JumpActivityUtils.getIntance(getActivity()).toMainScreen(JumpActivityUtils.getIntance(getActivity()).getMainIntent(UserInfo.getmUser().getHouse().get(1).getName(), CommonFratory.getInstance(CommonFratory.FragEnum.FragMain)));
                UserInfo.getmUser().setFlag_type_mall("Malls");
                getActivity().finish();

            }
        });

    }
}
