/*
 * Lists the floors of the user's area, and a tap on a floor either completes tourist registration
 * or returns to the change-houses screen. The static changeCommunity flag, set by callers, picks
 * the flow. When the flag is set, the title's more command and a row tap both open the
 * change-houses screen and clear it. When the flag is not set, a tap posts the chosen floor to the
 * InsertTourist endpoint. On success, the returned login record is stored in memory and in
 * BaseSettings, and the main screen opens.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.BuildListBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.service.SaveTouristInfoService;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.RegCommAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragViewTitle;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * [楼层选择界面]
 */
public class FragBuildSelected extends FragListBase {
    /**
     * Cleared again after every change-houses jump and after every successful registration, so
     * each flow has to set it again.
     */
    public static boolean changeCommunity = false;
    @Override
    protected void launchNetTask() {
        // The title listener is registered only in change-community mode and offers a way back
        // without picking a floor.
        if (changeCommunity) {
            final JuniorNormalActivity activity = ((JuniorNormalActivity) getActivity());
            FragViewTitle titleView = activity.getTitleFrag();
            titleView.setOnTitleMoreCommanderListener(new FragViewTitle.OnTitleMoreCommanderListener() {
                @Override
                public void onTitleMoreCommander() {
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(
                            R.string.change_community, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeHousesInformation));
                    FragBuildSelected.changeCommunity = false;
                    getActivity().finish();
                }
            });
        }


        // Floors are requested for the current user's AreaId. The adapter is created only when the
        // response reports success.
        HashMap<String, String> paras = lastPara("AreaId", "" + UserInfo.getmUser().getAreaId());
        getter.execNetTask(new Response.Listener<BuildListBean>() {
            @Override
            public void onResponse(BuildListBean buildLists) {
                if (getActivity() == null) {
                    return;
                }
                if (buildLists == null) {
                    return;
                }
                if (buildLists.getData().hasSucc()) {
                    setupListview(new RegCommAdapter(getActivity(),filledData(buildLists.getBuildLists())));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                if (getActivity() != null) {
                    D.t(getActivity(), R.string.common_check_netstatus);
                }
            }
        }, BuildListBean.class, "/API/Client/User/GetFloorList.aspx", paras);
    }

    @Override
    public void setListenerEvent(View view, int position, long id) {
        // Unlike lists with a header row, the position is used unshifted here. The chosen floor is
        // saved on the user before either flow runs.
        UserInfo.getmUser().setBuild(((RegCommAdapter)mAdapter).getItem(position));
        if (!changeCommunity) {
            go2Main(position);
        } else {
            JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(
                    R.string.change_community, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeHousesInformation));
            changeCommunity = false;
            getActivity().finish();
        }
    }

    private void go2Main(int position) {
        D.w("呵呵1");
        //从本地获取UserId，保存导服务器
        int userId = -1;
        // Integer.valueOf throws NumberFormatException if Id is non-empty but not numeric. An
        // absent login bean or an empty Id leaves userId at -1.
        if (UserInfo.getLoginBean() != null) {
            if (!TextUtils.isEmpty(UserInfo.getLoginBean().Id)) {
                userId = Integer.valueOf(UserInfo.getLoginBean().Id);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // With a stored user ID, the request uses the map that lastPara builds with UserId.
        // Without one, it carries only the selected row's FloorId.
        if (userId != -1) {
            lastPara("FloorId", "" + ((RegCommAdapter)mAdapter).getItem(position).getId());
            params.put("UserId", "" + userId);
            params = lastPara("UserId", "" + userId);
        } else {
            params.put("FloorId", "" + ((RegCommAdapter)mAdapter).getItem(position).getId());
        }
        getter.execNetTask(new Response.Listener<PhoneSmsLoginBean>() {
            @Override
            public void onResponse(PhoneSmsLoginBean phoneSmsLoginBean) {
                if (getActivity() == null) {
                    return;
                }
                if (phoneSmsLoginBean == null) {
                    return;
                }
                if (phoneSmsLoginBean.getData().success) {
                    //设置内存中的LoginBean数据。
                    UserInfo.setLoginBean(phoneSmsLoginBean.content.get(0));
                    UserInfo.setLocalLoginBean(phoneSmsLoginBean.content.get(0));
                    changeCommunity = false;
                    Log.e("Tag", "首次登陆的游客TouristID=" + phoneSmsLoginBean.content.get(0).TouristID);
                    BaseSettings.putBoolean("login", true);
                    // The full response is saved as JSON next to the login flag.
                    BaseSettings.putString("json_imformation", new Gson().toJson(phoneSmsLoginBean));
                    String title = UserInfo.getmUser().getHouse().get(1).getName();
                    JumpActivityUtils.getIntance(getActivity()).toMainScreen(title, CommonFratory.getInstance(CommonFratory.FragEnum.FragMain));
                    getActivity().finish();
                } else {
                    // When the server reports failure, its message is shown as a toast and the
                    // screen stays open.
                    D.t(getActivity(), phoneSmsLoginBean.getData().msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) {
                    return;
                }
                D.t(getActivity(), "访问失败了");
            }
        }, PhoneSmsLoginBean.class, "/API/Client/User/InsertTourist.aspx", params);
    }

    private void go2SaveService(int floorId) {
        Intent it = new Intent(getActivity(), SaveTouristInfoService.class);
        // Hands the floor ID to SaveTouristInfoService through an intent extra.
        it.putExtra("cn.zallero.gangzhonglv_zhsq.floorid", floorId);
        getActivity().startService(it);
    }

    private ArrayList<SortModel> filledData(ArrayList<BuildListBean.BuildBean> list) {
        // Copies each floor's ID and name into a SortModel in server order. An empty list yields
        // an empty adapter, and a null list throws NullPointerException.
        ArrayList<SortModel> reglist = new ArrayList<>();
        for (BuildListBean.BuildBean bean:list) {
            SortModel entity =new SortModel();
            entity.setId(bean.getBuildID());
            entity.setName(bean.getBuildName());
            reglist.add(entity);
        }
        return reglist;
    }
}
