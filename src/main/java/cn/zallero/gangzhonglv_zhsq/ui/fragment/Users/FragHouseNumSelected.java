/*
 * Loads the rooms of the user's currently chosen building and shows them as a list. launchNetTask
 * sends the id returned by getSupperId(2) as BuildId to the room-number endpoint. When a
 * successful response arrives while the fragment is still attached, filledData turns each room
 * into a SortModel and setupListview installs it through a RegCommAdapter. Item clicks do nothing
 * here.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.RoomListBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.RegCommAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择房间号
 *
 */
public class FragHouseNumSelected extends FragListBase
{
	@Override
	protected void launchNetTask() {
		HashMap<String,String> paras = new HashMap<String, String>();
		D.i("FragCitySelected","得到房间号数据的 BuildId = " + UserInfo.getmUser().getSupperId(2));
		paras.put("BuildId",UserInfo.getmUser().getSupperId(2));
		NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<RoomListBean>()
		{
			@Override
			public void onResponse(RoomListBean roomLists)
			{
				// A response can arrive after the fragment is detached, so it is dropped when
				// there is no activity.
				if (getActivity() != null) {
					if (roomLists != null) {
						if (roomLists.getData().hasSucc()) {
							setupListview(new RegCommAdapter(getActivity(), filledData(roomLists.getRoomLists())));
						}
					}

				}
			}
		}, RoomListBean.class, "RealEstate/User/GetRoomNumberList.aspx", paras);
		
	}
	
	@Override
	public void setListenerEvent(View view, int position, long id)
	{
	}

	/**
	 * Builds one SortModel per room, copying only id and name and keeping server order; an empty
	 * room list yields an empty adapter list.
	 */
	private ArrayList<SortModel> filledData(ArrayList<RoomListBean.RoomBean> list) {
		ArrayList<SortModel> reglist=new ArrayList<SortModel>();
		for (RoomListBean.RoomBean cityBean : list) {
			SortModel entity=new SortModel();
			entity.setId(cityBean.getRoomID());
			entity.setName(cityBean.getRoomName());
			reglist.add(entity);
		}
		return reglist;
	}
}
