/*
 * Loads a store's photos and text content from the server and shows them as a list without
 * dividers. launchNetTask reads the store id from the fragment arguments and sends it as the
 * StoreId parameter. The adapter is built only when the reply reports success.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.os.Bundle;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.model.MallStoreIntroduceBean;
import cn.zallero.gangzhonglv_zhsq.model.NewStoreIntroduceBean;
import cn.zallero.gangzhonglv_zhsq.model.PhotoBean;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallStoreIntroduceAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺详情界面
 */
public class FragMallStoreIntroduce extends FragListBase {

    private MallStoreIntroduceAdapter mIntroduceAdapter;
    private MallStoreIntroduceBean mStoreIntroduce;
    private ArrayList<PhotoBean> photo;
    private String content;

    @Override
    protected void launchNetTask() {
        Bundle bundle = getArguments();
        // Whoever opens this fragment must put the store id into its arguments under this key.
        String storeId = bundle.getString("cn.zallero.gangzhonglv.store.id");
        HashMap<String, String> params = lastPara("StoreId", storeId);
        getter.execNetTask(new Response.Listener<NewStoreIntroduceBean>() {
            @Override
            public void onResponse(NewStoreIntroduceBean response) {
                // The reply can arrive after the fragment has left its activity, and building an
                // adapter then would have no context.
                if (getActivity() == null || response == null) {
                    return;
                }
                // On a failed reply no adapter is set up and no message is shown.
                if (response.getData().hasSucc()) {//如果请求成功

                    mIntroduceAdapter = new MallStoreIntroduceAdapter(getActivity(), response);
                    setupListview(mIntroduceAdapter);
                    mListView.setDivider(null);

                }

            }
        }, NewStoreIntroduceBean.class, "/API/Client/Goods/GetStorePhotoContent.aspx", params, false);

    }

    /**
     * Row taps do nothing on this screen.
     */
    @Override
    protected void setListenerEvent(View view, int position, long id) {

    }


}
