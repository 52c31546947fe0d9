/*
 * Registers the device as a tourist for a floor and stores the returned identity as the current
 * login. onHandleIntent reads the floor ID from the intent extra and adds the logged-in user's ID
 * when there is one. It then sends the request through NetDataGetter. On a successful reply, the
 * first content entry replaces UserInfo's login bean and a broadcast announces that the tourist
 * data is ready. A failed request only prints its stack trace.
 */
package cn.zallero.gangzhonglv_zhsq.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 游客身份确认服务,按楼层ID(和登录用户ID)请求游客信息,
 * 拿到后保存到本地并发送游客信息已就绪的广播
 */
public class SaveTouristInfoService extends IntentService {

    public SaveTouristInfoService() {
        super("SaveTouristInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra leaves floorId at -1, and that value is still sent as FloorId=-1.
        int floorId = intent.getIntExtra("cn.zallero.gangzhonglv_zhsq.floorid", -1);  //获取楼层ID


        //当前登录的用户Id,如果是登录用户才需要,否则为-1
        int userId = -1;
        // Id is a string; the null and empty checks cover only the no-login case, and
        // Integer.valueOf throws NumberFormatException if Id is not a decimal integer.
        if (UserInfo.getLoginBean() != null&&!TextUtils.isEmpty(UserInfo.getLoginBean().Id)) {
            //如果当前有登录用户
            userId = Integer.valueOf(UserInfo.getLoginBean().Id);
        }

        // Example: floorId 12 with logged-in user 7 gives InsertTourist.aspx?FloorId=12&UserId=7;
        // without a login, only FloorId is sent.
        String url = "/API/Client/User/InsertTourist.aspx" + "?FloorId=" + floorId;
        if (userId != -1) {
            url = url + "&UserId=" + userId;
        }
        // The request uses the application-wide context, which stays valid after this service
        // stops once onHandleIntent returns.
        NetDataGetter getter = NetDataGetter.getInstance(BaseApplication.getmContext());
        //请求获取游客信息
        getter.execNetTask(new Response.Listener<PhoneSmsLoginBean>() {
            @Override
            public void onResponse(PhoneSmsLoginBean phoneSmsLoginBean) {
                // Success is judged only by the data flag, yet the lines below read
                // content.get(0), so a successful reply must carry at least one entry.
                if (phoneSmsLoginBean != null && phoneSmsLoginBean.getData().success) {  //内容不是null且请求成功

                    // Prints each field of the first tourist entry to standard output before it is
                    // stored.
                    System.out.println("获得的errorCode是" + phoneSmsLoginBean.getData().errorCode);
                    System.out.println("获得的success是" + phoneSmsLoginBean.getData().success);
                    System.out.println("获得的msg是" + phoneSmsLoginBean.getData().msg);
                    System.out.println("获得的TouristID是" + phoneSmsLoginBean.content.get(0).TouristID);
                    System.out.println("获得的FloorName是" + phoneSmsLoginBean.content.get(0).FloorName);
                    System.out.println("获得的AreaName是" + phoneSmsLoginBean.content.get(0).AreaName);
                    System.out.println("获得的CityName是" + phoneSmsLoginBean.content.get(0).CityName);
                    System.out.println("获得的NickName是" + phoneSmsLoginBean.content.get(0).NickName);
                    System.out.println("获得的AreaId是" + phoneSmsLoginBean.content.get(0).AreaId);
                    System.out.println("获得的CityId是" + phoneSmsLoginBean.content.get(0).CityId);
                    System.out.println("获得的FloorId是" + phoneSmsLoginBean.content.get(0).FloorId);
                    System.out.println("获得的Date是" + phoneSmsLoginBean.content.get(0).Date);
                    System.out.println("获得的Phone是" + phoneSmsLoginBean.content.get(0).Phone);

                    //保存到本地
                    UserInfo.setLoginBean(phoneSmsLoginBean.content.get(0));
                    //发送广播,通知游客信息已就绪
                    BaseApplication.getmContext().sendBroadcast(new Intent("cn.zallero.gangzhonglv.touristid.ready"));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a request error, the login bean keeps its previous value and no ready
                // broadcast is sent.
                volleyError.printStackTrace();
            }
        }, PhoneSmsLoginBean.class, url, null, false);
    }
}
