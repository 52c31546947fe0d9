/*
 * Collects a buyer's delivery address, name and mobile number for the current order, posts them to
 * the order-edit endpoint and, on success, opens the order-submission screen. The layout id hook
 * reads the cart's intent extras and the position string before any views exist. onResume prefills
 * the fields from the login profile, then from saved preferences, which overwrite the profile
 * values when present. verifyCodeCheckOperation and invalidateEditText share the fastGoTo flag and
 * together set which of the two buttons are enabled. A number matching the login phone or the last
 * order's phone skips the SMS code; any other number needs a six-character code. On success the
 * returned contact details are saved to preferences for the next order.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.db.ZhsqPref;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.ModifyOrderInfoBean;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.gangzhonglv_zhsq.utils.TimeCount;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

public class FragBuyerInfo extends FragBase {

	/**
	 * Host activity, cast in onAttach and used for toasts, intent extras and navigation, so it
	 * must be attached before initLayoutId runs.
	 */
	private JuniorNormalActivity mActivity;
	private TextView buyer_position;
	private Button btn_next;
	private Button btn_get_code;
	/**
	 * Countdown bound to the get-code button; a new one is created on each accepted click.
	 */
	private TimeCount timeCount;
	private static final String TAG = FragBuyerInfo.class.getSimpleName();
	private String buyerPosition;
	private String goodsName;
	/**
	 * Extras from the cart screen, forwarded unchanged to the submission screen.
	 */
	private String totalMoney,goodsData;
	EditText etAddress,etName,etMobile,etCode;
	RelativeLayout rlCode;
	/**
	 * True when the typed number matches the login phone or the last order's phone. The code row
	 * is then hidden and the request sends a fixed code value.
	 */
	private boolean fastGoTo = false;
	/**
	 * Filled only from preferences in initLastOrderInform. While it stays null, any number that
	 * differs from the login phone goes to the code path.
	 */
	private String lastOrderPhoneNumber;// 上一个订单的电话号码
	
	/**
	 * 电话号码
	 */
	String telephone;
	/**
	 * Exact length required both to skip the code and to request one, so a 10-digit entry always
	 * shows the code row.
	 */
	int phoneLen = 11;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the fragment is hosted by any other activity type.
		mActivity = (JuniorNormalActivity)activity;
	}
	
	
	@Override
	protected int initLayoutId() {
		
		//获取买家地址
		buyerPosition = getBuyerPosition();
		
		//获取购物车传递过来的数据
		Intent intent = mActivity.getIntent();
		// A missing extra gives null, which is later forwarded as it is.
		totalMoney = intent.getStringExtra("money");
		goodsData = intent.getStringExtra("goods_information");
		goodsName = intent.getStringExtra("goodsName");
		return R.layout.frag_buyer_info;
	}

	@Override
	protected void initViews(View view) {
		buyer_position = (TextView) view.findViewById(R.id.tv_buyer_position);
		buyer_position.setText(buyerPosition);
		
		//获取用户输入的个人信息
		etAddress = (EditText) view.findViewById(R.id.et_buyer_detail_address);//用户输入的详细地址
		etName = (EditText) view.findViewById(R.id.et_buyer_name);//用户输入的姓名
		etMobile = (EditText) view.findViewById(R.id.et_buyer_mobile);
		etCode = (EditText) view.findViewById(R.id.et_code);//验证码
		rlCode =  (RelativeLayout) view.findViewById(R.id.rl_frag_verify_code);//验证码布局显示与否
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_get_code = (Button) view.findViewById(R.id.btn_get_code);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Profile values are written first; initLastOrderInform may then replace them with the
		// saved last-order values.
		if(!TextUtils.isEmpty(UserInfo.getLoginBean().getPhone())){
			etMobile.setText(UserInfo.getLoginBean().getPhone());
		}
		if(!TextUtils.isEmpty(UserInfo.getLoginBean().getNickName())){
			etName.setText(UserInfo.getLoginBean().getNickName());
		}
		if(!TextUtils.isEmpty(UserInfo.getLoginBean().UserAddress)){
			etAddress.setText(UserInfo.getLoginBean().UserAddress);
		}
		initLastOrderInform();
		// Runs after initLastOrderInform, so it undoes any enabling done there. Only the fast path
		// below turns Next back on, and the get-code button stays off until the next edit.
		btn_get_code.setEnabled(false);
		btn_next.setEnabled(false);
		
		//验证配送电话
		verifyCodeCheckOperation();
	}

	/**
	 * 验证码验证操作
	 */
	private void verifyCodeCheckOperation() {
		
		// The trimmed number must be exactly phoneLen long before any skip is considered; shorter
		// entries fall to the final branch.
		String mobilePhone = etMobile.getText().toString().trim();
		
		//能够获取到最后一次的配送电话，判断配送电话的地址，和上一次的电话是否一致
		if(!TextUtils.isEmpty(mobilePhone) && mobilePhone.length() == phoneLen){
			//判断输入的是否是自己的电话号码
			if(!TextUtils.isEmpty(UserInfo.getLoginBean().Phone) && UserInfo.getLoginBean().Phone.equals(mobilePhone)){
				rlCode.setVisibility(View.GONE);
				fastGoTo = true;
				btn_next.setEnabled(true);
			}else if(!TextUtils.isEmpty(lastOrderPhoneNumber)){
				if(lastOrderPhoneNumber.equals(mobilePhone)){
					rlCode.setVisibility(View.GONE);
					fastGoTo = true;
					btn_next.setEnabled(true);
				}else{
					rlCode.setVisibility(View.VISIBLE);
					fastGoTo = false;
					btn_next.setEnabled(false);
				}
			}
			else{
				rlCode.setVisibility(View.VISIBLE);
				fastGoTo = false;
				btn_next.setEnabled(false);
			}
		}else{
			//显示验证码
			rlCode.setVisibility(View.VISIBLE);
			// Any incomplete number also clears fastGoTo, so editing away from a matching number
			// forces the code again.
			fastGoTo = false;
			btn_next.setEnabled(false);
		}
	}

	//判断最后一次填写的用户信息
	private void initLastOrderInform() {
		//第一次从购物车里面进入获取不到配送信息
		if(!TextUtils.isEmpty(ZhsqPref.getDetailAddress())){
			etAddress.setText(ZhsqPref.getDetailAddress());
		}
		if(!TextUtils.isEmpty(ZhsqPref.getName())){
			etName.setText(ZhsqPref.getName());
		}
		if(!TextUtils.isEmpty(ZhsqPref.getPhone())){
			etMobile.setText(ZhsqPref.getPhone());
			// Stored before the check so verifyCodeCheckOperation can compare against it.
			lastOrderPhoneNumber = ZhsqPref.getPhone();
			//验证配送电话
			verifyCodeCheckOperation();
		}
		// invalidateEditText also refreshes the buttons, and its result picks the prompt. With all
		// three fields filled it asks for a code unless the fast path applies; otherwise it asks
		// the user to fill in everything.
		if(invalidateEditText()){
			//防止误跳转，可快速跳转时不提示
			if(!fastGoTo)
				D.t(mActivity, getString(R.string.click_get_code_next));
		}else{
			D.t(mActivity, getString(R.string.please_fill_all_info));
		}
	}

	@Override
	protected void setupListener(View view) {
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//1.输入信息验证
				//2.跳转到提交订单界面
				
				//防止重复点击
				if(Strings.isFastClick()){
					return;
				}
				
				// Read at click time. The fast path returns silently when it is empty, while the
				// code path sends it regardless.
				String ordercode = UserInfo.getmUser().getCurrentOrderId();
				// EditOrderAddressContent
				 final String phone = etMobile.getText().toString().trim();//修改的paramter
				 final String address = etAddress.getText().toString().trim();
				 final String name = etName.getText().toString().trim();
				 final String code = etCode.getText().toString().trim();
				
				// Both branches call the same endpoint. The fast path needs no typed code and
				// sends "1"; the other requires the typed code to be non-empty.
				if(fastGoTo){
					if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)){
						if(TextUtils.isEmpty(ordercode)){
							return;
						}
						HashMap<String,String> params = new HashMap<String,String>();
						params.put("TouristId", UserInfo.getLoginBean().TouristID);
				        params.put("OrderCode", ordercode);
				        params.put("Phone", phone);
				        params.put("Address", address);
				        params.put("Name", name);
				        params.put("Code", "1");
				        Log.e("BuyerInfo", "TouristId=" + UserInfo.getLoginBean().TouristID+",OrderCode="+ordercode+"，Phone="+phone+"，Address="+address+"，Name="+name);
						getter.exeLongTimeNetTask(new Response.Listener<ModifyOrderInfoBean>() {
							@Override
							public void onResponse(ModifyOrderInfoBean response) {
								// Ignores the callback if the fragment was detached while the long
								// request ran.
								if(getActivity() == null || response == null){
									return;
								}
								// On success only the first content entry is used: it becomes the
								// user's order bean, and its contact fields are saved to prefill
								// the next order.
								if(response.getData().hasSucc()){
									UserInfo.getmUser().setmOrderSuccBean(response.content.get(0));
									ModifyOrderInfoBean.OrderSuccBean bean = response.content.get(0);
									ZhsqPref.setPhone(bean.Phone);
									ZhsqPref.setName(bean.UserName);
									ZhsqPref.setDetailAddress(bean.DetailAddress);
									// Only this branch registers the activity with the screen
									// manager before finishing it.
									ScreenManager.getScreenManager().pushActivity(mActivity);//用户信息提交成功后再加入。
									//跳转到提交订单界面
									Intent commitOrder = JumpActivityUtils.getIntance(mActivity).getIntent(R.string.submit_order, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCommitOrder));
									commitOrder.putExtra("money", totalMoney);
									commitOrder.putExtra("goods_information", goodsData);
									commitOrder.putExtra("goodsName", goodsName);
									// Cart extras are passed through so the submission screen gets
									// the same money and goods data, then this screen closes.
									JumpActivityUtils.getIntance(mActivity).toJuniorScreen(commitOrder);
									mActivity.finish();
								}else{
									D.t(mActivity,getString(R.string.code_verify_failed_rewrite));
								}
								
							}
						}, ModifyOrderInfoBean.class, "/API/Client/Order/EditOrderAddressContent.aspx", params, false);
					}else{
						D.t(mActivity, getString(R.string.fill_in_is_empty));
					}
				}else{
					// All four fields must be non-empty. The six-character length is not checked
					// here; only the enabled state of Next gates it.
					if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)){
						HashMap<String,String> params = new HashMap<String,String>();
						params.put("TouristId", UserInfo.getLoginBean().TouristID);
				        params.put("OrderCode", ordercode);
				        params.put("Phone", phone);
				        params.put("Address", address);
				        params.put("Name", name);
				        params.put("Code", code);
						getter.exeLongTimeNetTask(new Response.Listener<ModifyOrderInfoBean>() {
							@Override
							public void onResponse(ModifyOrderInfoBean response) {
								if(getActivity() == null || mActivity == null || response == null){
									return;
								}
								if(response.getData().hasSucc()){
									UserInfo.getmUser().setmOrderSuccBean(response.content.get(0));
									ModifyOrderInfoBean.OrderSuccBean bean = response.content.get(0);
									ZhsqPref.setPhone(bean.Phone);
									ZhsqPref.setName(bean.UserName);
									ZhsqPref.setDetailAddress(bean.DetailAddress);
									//跳转到提交订单界面
									Intent commitOrder = JumpActivityUtils.getIntance(mActivity).getIntent(R.string.submit_order, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCommitOrder));
									commitOrder.putExtra("money", totalMoney);
									commitOrder.putExtra("goods_information", goodsData);
									commitOrder.putExtra("goodsName", goodsName);
									JumpActivityUtils.getIntance(mActivity).toJuniorScreen(commitOrder);
									mActivity.finish();
								}else{
									D.t(mActivity,getString(R.string.code_verify_failed));
								}
								
							}
						}, ModifyOrderInfoBean.class, "/API/Client/Order/EditOrderAddressContent.aspx", params, false);
					}else{
						D.t(mActivity, getString(R.string.not_empty));
					}
				}
			}
		});
		
		btn_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 当前正计算，防止重复点击
				if(Strings.isFastClick()){
					return;
				}
				
				// Unlike the Next handler, this number is not trimmed, so surrounding spaces count
				// toward the length of 11.
				String mobile = etMobile.getText().toString();
				if(TextUtils.isEmpty(mobile) || mobile.length() != phoneLen){
					
					if(getActivity() != null)
						D.t(mActivity, R.string.inputPhone);
					return;
				}
				// 99 seconds in one-second ticks; the countdown starts before the request is sent.
				timeCount = new TimeCount(btn_get_code,99*1000,1000);
				timeCount.start();
				// Parameters are built from the key Phone and the typed number.
				HashMap<String,String> paras = lastPara("Phone",mobile);
				getter.execNetTask(
						new Response.Listener<NetBaseBean>() {
							@Override
							public void onResponse(NetBaseBean response) {
								if(getActivity() == null || response == null){
									return;
								}
								// Success shows a waiting hint; otherwise the server's own message
								// is shown.
								if(response.getData().hasSucc()){
									D.t(mActivity, getString(R.string.wait_code_is_writing));
									}else{
									D.t(mActivity, response.getData().msg);
								}
							}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if(getActivity() != null)
							D.t(mActivity, R.string.code_send_failed);
						return;
					}
				}, NetBaseBean.class, "/API/Client/User/GetPhoneTestCode.aspx", paras, false);
			}
		});
		
		etAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Edits to address, mobile and name each re-run the fill check, so both buttons
				// follow the current fields.
				invalidateEditText();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		etMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				//验证配送电话
				verifyCodeCheckOperation();
				// Order matters here: the match check sets fastGoTo first, and invalidateEditText
				// then reads it to decide the state of Next.
				invalidateEditText();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				invalidateEditText();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		etCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String code = etCode.getText().toString().trim();
				// This watcher only ever enables Next. Edits to the other fields recompute its
				// state through invalidateEditText.
				if(!TextUtils.isEmpty(code) && code.length() == 6){
					btn_next.setEnabled(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**验证码获取按钮
	 * 按钮状态刷新
	 * @return 地址、电话、姓名是否都已填写
	 */
	private boolean invalidateEditText(){
		String address = etAddress.getText().toString();
		String mobile = etMobile.getText().toString();
		String name = etName.getText().toString();
		// The empty check uses untrimmed text, so a field of only spaces counts as filled. When
		// any field is empty, neither button is changed here.
		if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(name)){
			btn_get_code.setEnabled(true);
			// Next is on for the fast path or for a six-character code; for example, an unmatched
			// number with a five-character code leaves it off.
			btn_next.setEnabled(fastGoTo || etCode.getText().toString().trim().length() == 6);
			return true;
		}
		return false;
	}
	
	/**
	 * 验证手机号码长度
	 */
	private boolean hasValidPhone(){
		// Strips spaces, then compares the length with phoneLen and shows a length hint on
		// mismatch; telephone must be set before this is called.
		telephone = telephone.replaceAll(" ", "");
		if(telephone.length() != phoneLen){
			D.t(mActivity, R.string.common_phone_len_tip);
			return false;
		}
		return true;
	}


	/**
	 * 获取买家地址
	 * @return 城市、小区、楼栋组成的地址
	 */
	private String getBuyerPosition() {
		UserInfo info = UserInfo.getmUser();
		// With no user object the position is empty rather than causing a crash.
		if(info == null){
			return "";
		}
		String cityName = info.getCityName();
		String areaName = info.getAreaName();
		String buildName = info.getBuildName();
		// Parts are joined with single spaces, and string concatenation turns a null part into the
		// text "null".
		String userPosition = cityName + " " + areaName + " " + buildName;
		Log.e(TAG, "买家地址： " + userPosition);
		return userPosition;
	}
	
}
