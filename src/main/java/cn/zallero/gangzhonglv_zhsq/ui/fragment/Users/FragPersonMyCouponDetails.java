/*
 * Shows one coupon passed in through the host activity's intent and closes the screen when its
 * button is pressed. initViews looks up the views and then fills them from the MyCouponBean stored
 * under MY_COUPON, and setupListener attaches the button handler.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.PersonMyCouponListBean;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

public class FragPersonMyCouponDetails extends FragBase {

    /**
     * Must equal the key FragPersonMyCouponOne uses when bundling the clicked coupon.
     */
    public static final String MY_COUPON="my_coupon";

    private NetworkImageView imageView;
    private TextView title;
    private TextView money;
    private TextView type;
    private TextView start_date;
    private TextView end_date;
    private Button use;

    @Override
    protected int initLayoutId() {
        return R.layout.frag_person_mycoupon_details;
    }

    @Override
    protected void initViews(View view) {
        imageView = (NetworkImageView) view.findViewById(R.id.adapter_mycoupon_image);
        title = (TextView) view.findViewById(R.id.adapter_mycoupon_title);
        money = (TextView) view.findViewById(R.id.adapter_mycoupon_money);
        type = (TextView) view.findViewById(R.id.adapter_mycoupon_type);
        start_date = (TextView) view.findViewById(R.id.adapter_mycoupon_start_date);
        end_date = (TextView) view.findViewById(R.id.adapter_mycoupon_end_date);
        use = (Button) view.findViewById(R.id.view_common_text_btn);
        Intent intent = getActivity().getIntent();
        // Without this extra the views keep whatever the layout defines, and the button keeps its
        // layout text.
        if(intent.hasExtra(MY_COUPON)){
            PersonMyCouponListBean.MyCouponBean data = (PersonMyCouponListBean.MyCouponBean) intent.getSerializableExtra(MY_COUPON);
            NetImageUtils.LoadNetImgUrl(imageView,data.getImageUrl());
            title.setText(data.getTitle());
            money.setText(data.getMoney());
            type.setText(data.getType());
            // Both date rows are filled from the single getDate value.
            start_date.setText(data.getDate());
            end_date.setText(data.getDate());
            // A use_type of 0 labels the button with the use string; any other value shows
            // immediate_payment.
            if(data.getUse_type() == 0){
                use.setText(R.string.use);
            }else{
                use.setText(R.string.immediate_payment);
            }

        }

    }

    @Override
    protected void setupListener(View view) {
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only shows a fixed toast and finishes the activity, whatever the
                // coupon's use_type.
                D.t(getActivity(),"使用优惠券");
                getActivity().finish();
            }
        });

    }
}
