/*
 * Lists the services in one category. It takes the category id from the activity's "type_id"
 * extra. It then requests that category's services together with the logged-in user's tourist id
 * and shows a non-empty result in the list. Tapping a row opens FragMallServiceDetails, titled
 * with the service name and passing its id under SERVICEID.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MallServiceClassifyBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallServiceContentAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;

import java.util.HashMap;

/**
 * 服务二级目录显示
 *
 *
 */
public class FragMallServiceSpecies extends FragListBase {

	/**
	 * FragMallServiceDetails reads this key as the literal "service_id", so the two must match.
	 */
	public static final String SERVICEID = "service_id";

	private String typeId;

	@Override
	protected void launchNetTask() {
		// The id is read just before execNetTask, which sends it as "TypeId".
		typeId = getActivity().getIntent().getExtras().getString("type_id");
		execNetTask();
	}

	@Override
	protected void setListenerEvent(View view, int position, long id) {
		String title = ((MallServiceContentAdapter) mAdapter).getItem(position).getName();
		String service_id = ((MallServiceContentAdapter) mAdapter).getItem(position).getId();

		Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceDetails));
		Bundle b = new Bundle();
		b.putString(SERVICEID, service_id);
		intent.putExtras(b);
		JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
	}

	private void execNetTask() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TypeId", typeId);
		// The request uses the login bean held by UserInfo, so a login must have stored one first.
		params.put("TouristId", UserInfo.getLoginBean().TouristID);
		NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<MallServiceClassifyBean>() {

			@Override
			public void onResponse(MallServiceClassifyBean response) {
				if (getActivity() == null) {
					return;
				}

				if (response != null) {
					// This follows the same rules as the category list: a null reply is ignored, a
					// failure shows the server msg, and an empty list shows a toast.
					if (response.getData().hasSucc()) {
						if (response.getContent().size() > 0) {
							// Only a non-empty result replaces the list adapter.
							setupListview(new MallServiceContentAdapter(getActivity(), response.getContent()));
						} else {
							D.t(getActivity(), R.string.no_data_service);
						}
					} else {
						D.t(getActivity(), response.getData().msg);
					}
				}

			}
		}, MallServiceClassifyBean.class, "/API/Client/Service/GetServiceContent.aspx", params);
	}
}
