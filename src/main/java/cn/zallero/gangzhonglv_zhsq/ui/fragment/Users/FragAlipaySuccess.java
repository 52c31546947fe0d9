/*
 * Shows the payment-result screen and gives the user two buttons that lead back to the main
 * screen. While its views are built, it closes every activity held by ScreenManager and deletes
 * the Dao records stored for the current tourist ID. The static alipay flag, set from outside,
 * switches the message text. The static alipay flag, set from outside, switches the message text.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragMainSecond;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

public class FragAlipaySuccess extends FragBase implements View.OnClickListener{
    private Button back_home;
    private Button back_my_order;
    /**
     * When false, the message is replaced with the order_already_patient string.
     */
    public static boolean alipay = true;

    @Override
    protected int initLayoutId() {
        return R.layout.frag_alipay_success;
    }

    @Override
    protected void initViews(View view) {
        back_home = (Button) view.findViewById(R.id.back_home);
        back_my_order = (Button) view.findViewById(R.id.back_my_order);

        TextView tvContent = (TextView)view.findViewById(R.id.pay_success_content) ;
        // Closing all tracked activities here means that finishing this one leaves only the main
        // screen that the buttons open.
        ScreenManager.getScreenManager().popAllActivity();
        Dao.getInstance().doDeleteAll( UserInfo.getLoginBean().TouristID);

        if(!alipay){
            tvContent.setText(R.string.order_already_patient);
        }
    }

    @Override
    protected void setupListener(View view) {
        back_home.setOnClickListener(this);
        back_my_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.back_home:
                // The main screen's title is the name of the house at index 1 of the user's house
                // list.
                JumpActivityUtils.getIntance(getActivity()).toMainScreen(JumpActivityUtils.getIntance(getActivity()).getMainIntent(UserInfo.getmUser().getHouse().get(1).getName(),
                        CommonFratory.getInstance(CommonFratory.FragEnum.FragMain)));
                getActivity().finish();
                break;
            case R.id.back_my_order:
                JumpActivityUtils.getIntance(getActivity()).toMainScreen(JumpActivityUtils.getIntance(getActivity()).getMainIntent(UserInfo.getmUser().getHouse().get(1).getName(),
                        CommonFratory.getInstance(CommonFratory.FragEnum.FragMain)));
                // Raises the static goToOrder flag on FragMainSecond before this screen finishes;
                // this is the only difference from the home button.
                FragMainSecond.goToOrder = true;
                getActivity().finish();
                break;
        }
    }

}
