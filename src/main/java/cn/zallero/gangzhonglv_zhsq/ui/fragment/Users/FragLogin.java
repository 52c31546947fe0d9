/*
 * Logs a user in with a phone number and an SMS code. The get-code button checks the number,
 * enables login, starts a 99-second countdown tied to itself and asks the server to send a code.
 * The login button sends Phone and Code and, on success, stores the first returned record in
 * UserInfo. A record with an empty TouristID leads to city selection. Otherwise the saved city,
 * area and building are restored, the login is persisted in BaseSettings and the main screen
 * opens. Both success paths save the phone in ZhsqPref, blank the name and address, and finish the
 * activity.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.db.ZhsqPref;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.gangzhonglv_zhsq.utils.TimeCount;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 登录界面
 *
 */
public class FragLogin extends FragBase {

	private EditText username, verifyCode;
	private Button get_code, login;

	private String telephone;
	/**
	 * Exact length required by hasValidPhone after spaces are removed.
	 */
	private int phoneLen = 11;
	private String verify_code;

	/**
	 * Replaced by a new timer on each valid code request.
	 */
	private TimeCount timeCount;

	@Override
	protected int initLayoutId() {
		return R.layout.frag_login;
	}

	@Override
	protected void initViews(View view) {
		username = (EditText) view.findViewById(R.id.login_userName);
		verifyCode = (EditText) view.findViewById(R.id.login_code);
		get_code = (Button) view.findViewById(R.id.login_getCode);
		login = (Button) view.findViewById(R.id.view_common_btn);
		login.setText(R.string.login);
		login.setEnabled(false);

	}

	@Override
	protected void setupListener(View view) {
		get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				telephone = username.getText().toString();
				if (Strings.notEmpty(telephone)) {
					// hasValidPhone also rewrites telephone without spaces, so the code request
					// below sends the compacted number.
					if (hasValidPhone()) {
						// Login is enabled once a valid number is entered, whether or not the code
						// request later succeeds.
						login.setEnabled(true);
						// 99 * 1000 gives 99000 ms in total with a 1000 ms step, so the button is
						// driven for 99 ticks.
						timeCount = new TimeCount(get_code, 99 * 1000, 1000);
						timeCount.start();
						HashMap<String, String> paras = lastPara("Phone", telephone);

						getter.execNetTask(new Response.Listener<NetBaseBean>() {
							@Override
							public void onResponse(NetBaseBean netBaseBean) {
								if (getActivity() != null) {
									if (netBaseBean != null) {
										if (netBaseBean.getData().hasSucc()) {
											D.t(getActivity(), getString(R.string.please_wait_sending_code));
										}

									}
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (getActivity() != null) {
									D.t(getActivity(), getString(R.string.code_failed));
								}

							}
						}, NetBaseBean.class, "/API/Client/User/GetPhoneTestCode.aspx", paras);

					}
				} else {
					D.t(getActivity(), R.string.inputPhone);
				}
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				telephone = username.getText().toString();
				verify_code = verifyCode.getText().toString();
				if (Strings.notEmpty(telephone)) {
					if (Strings.notEmpty(verify_code)) {
						// Clears the shared mParas before the two lastPara calls, and the map
						// returned by the second call is the one sent.
						mParas.clear();
						lastPara("Phone", telephone);
						HashMap<String, String> paras = lastPara("Code", verify_code);
						// 开始访问网络
						getter.execNetTask(new Response.Listener<PhoneSmsLoginBean>() {
							@Override
							public void onResponse(PhoneSmsLoginBean phoneSmsLoginBean) {
								if (getActivity() != null) {
									if (phoneSmsLoginBean != null) {
										if (phoneSmsLoginBean.getData().hasSucc()) {

											// An empty TouristID selects the first-login path,
											// which sends the user to pick a city. A non-empty one
											// means the record already carries a city, area and
											// floor.
											if (TextUtils.isEmpty(phoneSmsLoginBean.content.get(0).TouristID)) {
												UserInfo.setLoginBean(phoneSmsLoginBean.content.get(0));
												BaseApplication.notShowLogin = true;
												JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.city_selected, UserFactory.getInstance(UserFactory.FragUserEnum.FragSelectCity));
												ZhsqPref.setPhone(telephone);
												ZhsqPref.setName("");
												ZhsqPref.setDetailAddress("");
												getActivity().finish();
											} else {
												UserInfo.setLoginBean(phoneSmsLoginBean.content.get(0));

												// Integer.valueOf throws NumberFormatException if
												// the server sends a non-numeric or null id, and
												// that aborts the rest of this branch.
												UserInfo.getmUser().setCity(new SortModel(phoneSmsLoginBean.content.get(0).CityName,Integer.valueOf(phoneSmsLoginBean.content.get(0).CityId)));
												UserInfo.getmUser().setArea(new SortModel(phoneSmsLoginBean.content.get(0).AreaName,Integer.valueOf(phoneSmsLoginBean.content.get(0).AreaId) ));
												UserInfo.getmUser().setBuild(new SortModel(phoneSmsLoginBean.content.get(0).FloorName,Integer.valueOf(phoneSmsLoginBean.content.get(0).FloorId)));
												// The main screen's title is the area name of the
												// record just stored.
												JumpActivityUtils.getIntance(getActivity()).toMainScreen(UserInfo.getLoginBean().AreaName,CommonFratory.getInstance(CommonFratory.FragEnum.FragMain));
												// The activity stack kept by ScreenManager is
												// emptied right after the main screen is started.
												ScreenManager.getScreenManager().popAllActivity();

												BaseSettings.putBoolean("login", true);
												// The whole response is saved as JSON next to the
												// login flag, so the record can be read back without
												// a new request.
												BaseSettings.putString("json_imformation", new Gson().toJson(phoneSmsLoginBean));
												ZhsqPref.setPhone(telephone);
												ZhsqPref.setName("");
												ZhsqPref.setDetailAddress("");
												getActivity().finish();
											}

										} else {
											// The code is parsed only for the log, and
											// Integer.valueOf throws if it is not numeric. The
											// user sees the server's msg.
											int errorCode = Integer.valueOf(phoneSmsLoginBean.getData().errorCode);
											D.w("错误代码" + errorCode);
											D.t(getActivity(), phoneSmsLoginBean.getData().msg);
										}
									}
								}
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (getActivity() != null) {
									D.t(getActivity(), getString(R.string.login_failed));
								}
							}
						}, PhoneSmsLoginBean.class, "/API/Client/User/SelectUserPhoneLogin.aspx", paras);

					} else {
						D.t(getActivity(), R.string.inputCode);
					}
				} else {
					D.t(getActivity(), R.string.inputPhone);
				}
			}
		});
	}

	/**
	 * Checks length only. For example, "138 0000 0000" becomes 11 characters and passes, while a
	 * 10-digit number shows the length tip and returns false.
	 */
	private boolean hasValidPhone() {
		telephone = telephone.replaceAll(" ", "");
		if (telephone.length() != phoneLen) {
			D.t(getActivity(), R.string.common_phone_len_tip);
			return false;
		}
		return true;
	}

}
