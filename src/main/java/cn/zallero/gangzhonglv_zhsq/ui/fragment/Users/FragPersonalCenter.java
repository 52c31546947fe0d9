/*
 * Builds the personal center screen, which binds rows for community, phone, name, coupons,
 * dynamics, version, feedback, about and service terms. Each click is routed to a sub-screen
 * through JumpActivityUtils and UserFactory. Each time the screen comes back, onResume refreshes
 * the community, phone and nickname shown from the shared UserInfo state. The exit button opens a
 * confirm dialog. Its positive button clears stored login data, opens city selection, stops push
 * and finishes the host activity.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.db.ZhsqPref;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragMainSecond;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.jpush.android.api.JPushInterface;

/**
 * 项目名称：gangzhonglv_ZHSQ
 * 类描述：个人中心
 */
public class FragPersonalCenter extends FragBase implements View.OnClickListener{

	/**
	 * Extra key under which the currently shown name is sent to the change-name screen.
	 */
	public static final String NAME = "name";
	private TextView myCommunity, myPhone, myName, ticket_count, versions_code;
	private View change_Community, change_Phone, change_name, myCoupon, myDynamic, 
			update_versions, feedback,  about, service;
	private Button exit, cancel, confirm;
	
	private Dialog dialog;
	
	@Override
	protected int initLayoutId() {
		return R.layout.frag_personal_center;
	}

	@Override
	protected void initViews(View view) {
		change_Community = view.findViewById(R.id.frag_person_change_community);
		myCommunity = (TextView)view.findViewById(R.id.frag_person_myCommunity);
		change_Phone = view.findViewById(R.id.frag_person_change_phone);
		myPhone = (TextView)view.findViewById(R.id.frag_person_myPhone);
		change_name = view.findViewById(R.id.frag_person_change_name);
		myName = (TextView)view.findViewById(R.id.frag_person_myName);
		myCoupon = view.findViewById(R.id.frag_person_myCoupon);
		ticket_count = (TextView)view.findViewById(R.id.frag_person_ticker_Count);
		myDynamic = view.findViewById(R.id.frag_person_myDynamic);
		update_versions = view.findViewById(R.id.frag_person_update_versions);
		versions_code = (TextView)view.findViewById(R.id.frag_person_versionsCode);
		feedback = view.findViewById(R.id.frag_person_feedback);
		about = view.findViewById(R.id.frag_person_about);
		// The exit button comes from the shared layout id view_common_text_btn and gets its exit
		// label here.
		exit = (Button)view.findViewById(R.id.view_common_text_btn);
		exit.setText(R.string.exit);
		service = view.findViewById(R.id.frag_person_service);
	}
	
	public void initRight() {
		// Reaches the title bar through the static mainActivity reference held by FragMainSecond
		// and hides its right image.
		FragMainSecond.mainActivity.getTitleFrag().getRightImg().setVisibility(View.GONE);
	}

	@Override
	protected void setupListener(View view) {
		// One listener, this fragment, serves every row, and onClick tells the rows apart by view
		// id.
		change_Community.setOnClickListener(this);
		change_Phone.setOnClickListener(this);
		change_name.setOnClickListener(this);
		myCoupon.setOnClickListener(this);
		myDynamic.setOnClickListener(this);
		update_versions.setOnClickListener(this);
		feedback.setOnClickListener(this);
		about.setOnClickListener(this);
		exit.setOnClickListener(this);
		service.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_person_change_community:
			/**
			 * 保存旧的地址
			 */
			UserInfo.getmUser().saveCurrentHouse();
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.change_community,
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeHousesInformation));
			break;
		case R.id.frag_person_change_phone:
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.change_myPhone,
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangePhone));
			break;
		case R.id.frag_person_change_name:
			Intent resultIntent =JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.change_myName,
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeName));
			// Passes the name as it is currently displayed, which is whatever onResume last set or
			// the layout default.
			resultIntent.putExtra(NAME, myName.getText().toString());
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(resultIntent);
			break;
		case R.id.frag_person_myCoupon:
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.myCoupon, 
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyCoupon));
			break;
		case R.id.frag_person_myDynamic:
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.myDynamic, 
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyDynamic));
			break;
		case R.id.frag_person_update_versions:
			D.t(getActivity(), R.string.version_update);
			break;
		case R.id.frag_person_feedback:
			JumpActivityUtils.getIntance(getActivity())
				.toJuniorScreen(R.string.feedback, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonFeedback));
			break;
		case R.id.frag_person_about:
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.about, 
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonAbout));
			break;
		case R.id.frag_person_service:
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.service_agreement, 
					UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonServiceAgreement));
			break;
		case R.id.view_common_text_btn:
			showDialog();
			break;
		default:
			break;
		}
	}
	
	
	private void showDialog() {
		// A new Dialog is built on each call and replaces the dialog field, which both button
		// listeners read when dismissing.
		dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setContentView(R.layout.dialog_exit_layout);
		cancel = (Button) dialog.findViewById(R.id.negativeButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 dialog.dismiss();
			} 
		});
		confirm =  (Button) dialog.findViewById(R.id.positiveButton);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String JSON_IMFORMATION = "json_imformation";
				// Clears the login flag, the stored JSON under json_imformation and the saved
				// phone, name and detail address before leaving.
				BaseSettings.putBoolean("login", false);
				BaseSettings.putString(JSON_IMFORMATION, "");
				ZhsqPref.setPhone("");
				ZhsqPref.setName("");
				ZhsqPref.setDetailAddress("");
				//清空了登陆信息后，直接跳转到选择城市。
				JumpActivityUtils.getIntance(getActivity()).
					toJuniorScreen(R.string.city_selected, 
							UserFactory.getInstance(UserFactory.FragUserEnum.FragSelectCity));
				//停止推送
				JPushInterface.stopPush(getActivity());
				// The city-selection screen is started and push is stopped before finish(), while
				// getActivity() still returns the host. The dialog is dismissed last.
				getActivity().finish();
				dialog.dismiss();
			}
		});
		dialog.show();
		// With cancelable turned off, back press cannot close the dialog, and only the cancel or
		// confirm button can.
		dialog.setCancelable(false);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// 当前页变成更新前的地址。
		UserInfo.getmUser().restoreOldHouseIfNeed();
		// Runs after the restore step, so the community shown is the area name after any restore
		// has been applied.
		myCommunity.setText(UserInfo.getmUser().getAreaName());
			
		// The phone comes from the login bean and is split into its first three characters and the
		// next eight. For example, 13812345678 is shown as 138 12345678. It needs at least 11
		// characters, and anything past the eleventh is dropped.
		if(!TextUtils.isEmpty(UserInfo.getLoginBean().Phone)){
			String phone = UserInfo.getLoginBean().Phone;
			D.w("电话不是空的");
			String preffix = phone.substring(0, 3);
			String suffix = phone.substring(3,11);
			myPhone.setText((preffix + " " +suffix));
		}
		// Nickname and phone are only set when they are non-empty, so an empty value leaves the
		// previous text on screen.
		if(!TextUtils.isEmpty(UserInfo.getLoginBean().NickName)){
			myName.setText(UserInfo.getLoginBean().NickName);	
		}
		
	}
	
}
