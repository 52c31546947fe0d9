/*
 * Lists the areas of the current user's city and records the one the user picks. launchNetTask
 * fetches areas for the city id held by UserInfo, turns them into SortModel rows through
 * filledData and hands an adapter to the list base. setListenerEvent reads the tapped row back
 * from that adapter. The static changeArea flag, set outside this file, switches between the
 * registration flow (go on to building selection) and the change-community flow (open the
 * change-houses screen and close this one), and each change-community path clears it.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.AreaListBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.RegCommAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragViewTitle;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择社区
 *
 */
public class FragCommnitySeleted extends FragListBase
{

	@Override
	protected void launchNetTask()
	{
		// The title-bar listener is only installed in change mode, and the cast requires the host
		// activity to be a JuniorNormalActivity.
		if (changeArea) {
		((JuniorNormalActivity) getActivity()).getTitleFrag().setOnTitleMoreCommanderListener(new FragViewTitle.OnTitleMoreCommanderListener()
		{
			@Override
			public void onTitleMoreCommander()
			{
				JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.change_community, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeHousesInformation));
				// Clearing the flag before finishing means the next opening of this screen starts
				// in the registration flow unless the flag is set again.
				changeArea = false;
				getActivity().finish();
			}
		});

		}

		HashMap<String, String> paras = lastPara("cityId", "" +UserInfo.getmUser().getCityId() );
		getter.execNetTask(new Response.Listener<AreaListBean>()
		{

			@Override
			public void onResponse(AreaListBean cityLists)
			{
				// The response can arrive after the fragment has left its activity, so nothing is
				// built without one.
				if (getActivity() != null) {
					if (cityLists != null) {
						// An unsuccessful result is dropped silently: the list stays empty and no
						// message is shown.
						if (cityLists.getData().hasSucc()) {
							RegCommAdapter regCommAdapter = new RegCommAdapter(getActivity(), filledData(cityLists.getAreaLists()));
							setupListview(regCommAdapter);
						}
					}

				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				error.printStackTrace();
				if (getActivity() != null) {
					D.t(getActivity(), R.string.common_check_netstatus);
				}
			}

		}, AreaListBean.class, "/API/Client/User/GetAreaList.aspx", paras);
	}

	/**
	 * Being static, the flag is shared by every instance and keeps its value after this screen
	 * closes.
	 */
	public static boolean changeArea=false;
	@Override
	public void setListenerEvent(View view, int position, long id){
		// The position indexes the adapter built by filledData, so it follows the order the server
		// returned.
		SortModel model=((RegCommAdapter) mAdapter).getItem(position);
		UserInfo.getmUser().setArea(model);
		if (!changeArea) {
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreenForResult(R.string.reg_build_select, UserFactory.getInstance(UserFactory.FragUserEnum.FragBuild));
			changeArea = false;
		} else {
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.change_community, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeHousesInformation));
			changeArea = false;
			getActivity().finish();
		}
	}
	/**
	 * Copies only the id and name of each area and keeps the input order; an empty list gives an
	 * empty adapter.
	 */
	private ArrayList<SortModel> filledData(ArrayList<AreaListBean.AreaBean> list) {
		ArrayList<SortModel> reglist=new ArrayList<SortModel>();
		for (AreaListBean.AreaBean cityBean : list) {
			SortModel entity=new SortModel();
			entity.setId(cityBean.getAreaID());
			entity.setName(cityBean.getAreaName());
			reglist.add(entity);
		}
		return reglist;
	}
}
