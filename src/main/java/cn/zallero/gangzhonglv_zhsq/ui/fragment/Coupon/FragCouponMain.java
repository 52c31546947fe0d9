/*
 * Shows the coupon main layout and turns the host title bar's right image into a shopping icon
 * that opens the cart screen when tapped.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Coupon;

import android.view.View;
import android.widget.ImageView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

public class FragCouponMain extends FragBase{


	@Override
	protected int initLayoutId() {
		return R.layout.frag_coupon_main;
	}

	@Override
	protected void initViews(View view) {
		
		// The cast requires the host activity to be MainActivity; any other host throws
		// ClassCastException here.
		MainActivity mainActivity = (MainActivity) getActivity();
		ImageView rightImg = mainActivity.getTitleFrag().getRightImg();
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setBackgroundResource(R.drawable.shopping);
		// This listener replaces any click handler set earlier on the title bar's shared right
		// image.
		rightImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转到购物车
				JumpActivityUtils.getIntance(getActivity()).toCartScreen(R.string.shopping_car,MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCartNew));
			}
		});
		
	}

	@Override
	protected void setupListener(View view) {
		
	}
}
