/*
 * Builds a goods string from every locally stored shopping-cart row and posts it, with the
 * logged-in tourist id, to the order endpoint on the service's worker thread. The response
 * listener then stores the returned order id on the UserInfo user singleton. Login state must
 * already be set, since both UserInfo.getLoginBean() and getmUser() are dereferenced.
 */
package cn.zallero.gangzhonglv_zhsq.service;

import android.app.IntentService;
import android.content.Intent;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.NewOrderBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;

/**
 * 获取订单号的服务，从数据库里获取商品的拼接字符串
 */
public class GetOrderIdService extends IntentService{
    public GetOrderIdService() {
        super("getOrderIdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //首先从数据库获取商品拼接字符串
        List<LocalShoppingCartBean> beans = Dao.getInstance().doQueryAll();
        StringBuilder sb = new StringBuilder();
        // Each row becomes "goodId,number", and rows are joined by semicolons with none after the
        // last: rows (12,2) and (7,1) give "12,2;7,1", and an empty cart gives an empty string.
        for (int i = 0; i < beans.size(); i++) {
            if (i != beans.size() -1){
                sb.append(beans.get(i).getmGoodId()+","+
                        beans.get(i).getmGoodNumber()+";");  //商品之间用分号分隔
            }else {
                sb.append(beans.get(i).getmGoodId() + "," +
                        beans.get(i).getmGoodNumber());
            }

        }
        D.w("获得的商品拼接字符串是:"+sb.toString());
        //执行一次网络请求，获取订单号

        //参数
        HashMap<String,String> mParas = new HashMap<>();
        mParas.put("TouristId",UserInfo.getLoginBean().TouristID);
        mParas.put("Str",sb.toString());//商品拼接字符串
        NetDataGetter getter = NetDataGetter.getInstance(BaseApplication.getmContext());
        getter.execNoRepeatNetTask(new Response.Listener<NewOrderBean>() {
            @Override
            public void onResponse(NewOrderBean newOrderBean) {
                //响应
                if (newOrderBean != null && newOrderBean.getData().success){
                    //保存订单号码到单例
                    UserInfo.getmUser().setCurrentOrderId(newOrderBean.content.OrderId);
                    // Only a non-null response whose data reports success reaches here; otherwise
                    // the previously stored order id is left as it was.
                    D.w("保存起来的订单号码是"+ UserInfo.getmUser().getCurrentOrderId());
                }
            }
        }, NewOrderBean.class, "/API/Client/Order/AddNewOrderList.aspx",mParas,false);
    }
}
