/*
 * Lets a logged-in user change the city, community and building of their house, then saves the
 * change on the server and on the device. Each list row opens a selection screen, gated by
 * getCurrentHouseSize on the shared UserInfo so the levels are chosen in order. Before each jump,
 * static flags are set on the target fragments, and this screen closes. The finish button sends
 * the chosen building with the tourist id. On success it copies the new location into the login
 * bean, replaces the database rows for that tourist and re-caches the login JSON.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.HouseEntity;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.ChangeHouseInfoBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.HouseInForAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragViewTitle;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改信息
 *
 */
public class FragPersonChangeHousesInformation extends FragBase implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String HASEDITINFO = "has_edit_inof";

	private Button finish;// 完成

	private HouseInForAdapter houseAdapter;
	private ListView hListView;
	/** 是否开始编辑 */
	private static boolean beginChange = false;

	@Override
	protected int initLayoutId() {
		return R.layout.frag_houseinformation;
	}

	@Override
	protected void initViews(View view) {
		hListView = (ListView) view.findViewById(R.id.share_ListView);
		finish = (Button) view.findViewById(R.id.view_common_btn);
		finish.setText(R.string.finish);// 设置提交按钮的文字

		houseAdapter = new HouseInForAdapter(getActivity());
		hListView.setAdapter(houseAdapter);

		// The host must be a JuniorNormalActivity, or this cast throws. The title's more-command
		// clears beginChange, which is static and so shared by every instance.
		FragViewTitle title = ((JuniorNormalActivity) getActivity()).getTitleFrag();
		title.setOnTitleMoreCommanderListener(new FragViewTitle.OnTitleMoreCommanderListener() {
			@Override
			public void onTitleMoreCommander() {
				if (beginChange) {
					beginChange = false;
				}
			}
		});

	}

	@Override
	protected void setupListener(View view) {
		// 先后开始注册监听
		hListView.setOnItemClickListener(this);
		finish.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.view_common_btn) {

			// 要开始判断是否填写完整的信息
			UserInfo userInfo = UserInfo.getmUser();

			// getCurrentHouseSize of 1 or 2 stops with a prompt to pick the next level. Any other
			// value falls through and sends the request.
			if (userInfo.getCurrentHouseSize() == 1)
				D.t(getActivity(), getString(R.string.please_pick_zone));
			else if (userInfo.getCurrentHouseSize() == 2)
				D.t(getActivity(), getString(R.string.please_pick_building));
			else {
				HashMap<String, String> mParas = new HashMap<String, String>();
				// The building id is numeric and is turned into a string by concatenation, because
				// the request parameters are a String map.
				mParas.put("FloorId", "" + UserInfo.getmUser().getBuildId());
				mParas.put("TouristId", UserInfo.getLoginBean().TouristID);
				// 联网修改信息 , 包括初始化返回的结果
				NetDataGetter.getInstance(BaseApplication.getmContext()).execNetTask(new Response.Listener<ChangeHouseInfoBean>() {

					@Override
					public void onResponse(ChangeHouseInfoBean response) {
						// A late response after the screen is gone is ignored. A null response is
						// also dropped silently, with no message.
						if (getActivity() != null) {
							if (response != null) {
								if (response.getData().success) {
									// 成功更改楼宇，商家
									UserInfo.getmUser().commitSuccess();
									// 计算商家的优惠和减免费用
									UserInfo.getLoginBean().ExpressFee = response.getContent().get(0).getFreeNumber();
									UserInfo.getLoginBean().FreeNumber = response.getContent().get(0).getExpressFee();

									// 提醒购物商家菜单的更改
									Intent intent = new Intent("cn.zallero.gangzhonglv.change.title");
									// Broadcasts the title-change action so that receivers
									// registered for that action can update.
									getActivity().sendBroadcast(intent);

									// 根据TouristId删除数据库原本的数据
									Dao.getInstance().doDeleteAll(UserInfo.getLoginBean().TouristID);
									// 添加修改后的信息
									UserInfo.getLoginBean().CityName = UserInfo.getmUser().getCityName();
									// The login bean stores ids as strings, so the numeric ids
									// from UserInfo are converted the same way as FloorId above.
									UserInfo.getLoginBean().CityId = UserInfo.getmUser().getCityId() + "";
									UserInfo.getLoginBean().AreaName = UserInfo.getmUser().getAreaName();
									UserInfo.getLoginBean().AreaId = UserInfo.getmUser().getAreaId() + "";
									UserInfo.getLoginBean().FloorName = UserInfo.getmUser().getBuildName();
									UserInfo.getLoginBean().FloorId = UserInfo.getmUser().getBuildId() + "";
									// 进行SharedPerference 的缓存
									PhoneSmsLoginBean phoneSmsLoginBean = new PhoneSmsLoginBean();
									// Wraps the updated login content in a one-element list. The
									// cached JSON then has the same shape as a PhoneSmsLoginBean
									// response.
									phoneSmsLoginBean.content = new ArrayList<PhoneSmsLoginBean.LoginContent>();
									phoneSmsLoginBean.content.add(UserInfo.getLoginBean());

									String json_imformation = new Gson().toJson(phoneSmsLoginBean);
									Log.i("test", "要保存的信息  " + json_imformation);

									// Overwrites the cached login JSON under the key
									// json_imformation, so the new location survives a restart.
									BaseSettings.putString("json_imformation", json_imformation);

									getActivity().finish();
								} else {
									// On a server-side failure the server's message is shown and
									// the screen stays open for another try.
									D.t(getActivity(), response.getData().msg);
								}
							}
						}

					}
				}, ChangeHouseInfoBean.class, "/API/Client/User/UpdateUserFloorId.aspx", mParas, false);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A title of 0 means no target was chosen. Positions outside 0 to 2 fall through the
		// switch and launch nothing.
		int title = 0;
		IFactory fragment = null;
		switch (position) {
		case 0:
			// 跳到选择城市界面
			beginChange = true;
			// These static flags stay set after this screen finishes. They remain until whatever
			// code reads them resets them.
			BaseApplication.notShowLogin = true;
			FragCitySelected.changeCity = true;
			title = R.string.city_selected;
			fragment = UserFactory.getInstance(UserFactory.FragUserEnum.FragSelectCity);
			break;
		case 1:
			//跳到选择小区界面
			if (UserInfo.getmUser().getCurrentHouseSize() == 0) {
				// The community screen needs a city first, so a size of 0 stops with a prompt.
				D.t(getActivity(), getString(R.string.first_pick_city));
				return;
			}
			FragCommnitySeleted.changeArea=true;
			title = R.string.village_selected;
			fragment = UserFactory.getInstance(UserFactory.FragUserEnum.FragVillage);
			break;
		case 2:// 楼宇界面
			// The building screen needs both earlier levels. Size 0 asks for a city and size 1
			// asks for a community.
			if (UserInfo.getmUser().getCurrentHouseSize() == 0) {
				D.t(getActivity(), getString(R.string.first_pick_city));
				return;
			}
			if (UserInfo.getmUser().getCurrentHouseSize() == 1) {
				D.t(getActivity(), getString(R.string.first_pick_zone));
				return;
			}
			FragBuildSelected.changeCommunity = true;
			title = R.string.reg_build_select;
			fragment = UserFactory.getInstance(UserFactory.FragUserEnum.FragBuild);
			break;
		}

		if (title != 0) {
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(title, fragment);
			// The selection screen is started first and then this one finishes, so it is not left
			// in the back stack underneath.
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Writes the names of the chosen house levels into the first count adapter rows, so row i gets
	 * the name at index i. It uses getInformation when that list is non-empty and otherwise
	 * getHousesBack. count must not exceed the adapter size or the list used, or getItem or get
	 * fails.
	 */
	private void refreshCityList(int count) {
		if (UserInfo.getmUser().getInformation().size() > 0) {
			ArrayList<SortModel> houses = UserInfo.getmUser().getInformation();
			String content;
			for (int i = 0; i < count; i++) {
				HouseEntity entity = (HouseEntity) (houseAdapter.getItem(i));
				content = houses.get(i).getName();
				entity.setContent(content);
			}
		} else {
			ArrayList<SortModel> houses = UserInfo.getmUser().getHousesBack();
			String content;
			for (int i = 0; i < count; i++) {
				HouseEntity entity = (HouseEntity) (houseAdapter.getItem(i));
				content = houses.get(i).getName();
				entity.setContent(content);
			}
		}

		// The rows' HouseEntity objects were changed in place, so the ListView is told to redraw
		// them.
		houseAdapter.notifyDataSetChanged();
	}

}
