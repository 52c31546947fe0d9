/*
 * Reads the user's current build id and the logged-in tourist id from UserInfo and submits them as
 * FloorId and TouristId to the update endpoint from the worker thread, so both must be set before
 * the service starts.
 */
package cn.zallero.gangzhonglv_zhsq.service;

import android.app.IntentService;
import android.content.Intent;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import com.android.volley.Response;

import java.util.HashMap;

/**
 * 客户端修改了新的地址之后提交到服务器，通知服务器已修改
 */
public class NotifyChangeAddressService extends IntentService{

    public NotifyChangeAddressService() {
        super("NotifyChangeAddressService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //参数
        HashMap<String, String> mParas = new HashMap<>();
        // Concatenating with an empty string yields the id's string form, since the parameter map
        // holds only strings.
        mParas.put("FloorId", ""+ UserInfo.getmUser().getBuildId());  //新的地址ID
        mParas.put("TouristId",UserInfo.getLoginBean().TouristID);
        NetDataGetter getter = NetDataGetter.getInstance(BaseApplication.getmContext());
        getter.execNetTask(new Response.Listener<NetBaseBean>() {
            @Override
            public void onResponse(NetBaseBean netBaseBean) {
                // Success is only logged; a null or unsuccessful response has no effect.
                if (netBaseBean != null && netBaseBean.getData().success){
                    D.w("提交修改成功");
                }
            }
        }, NetBaseBean.class, "/API/Client/User/UpdateUserFloorId.aspx",mParas,false);
    }
}
