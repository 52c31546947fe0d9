/*
 * Lists the goods of one store for one type id fetched from the server, and opens the detail
 * screen for a tapped row. The store id, type id and title come from the arguments. refreshList
 * can later switch store or category; it reuses the existing adapter by replacing its data instead
 * of building a new list. A tap passes the row's goods id in a bundle to the detail fragment.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.os.Bundle;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.model.GoodListBean;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallGoodsListAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;

import java.util.HashMap;

public class FragMallGoodsList extends FragListBase {

    public static String TITLE = "title";
    private String mTitle;
    private String mStoreId;
    private MallGoodsListAdapter mGoodsListAdapter;
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here; a fragment created without them throws
        // NullPointerException.
        mTitle = getArguments().getString(TITLE);
        mStoreId = getArguments().getString("cn.zallero.gangzhonglv.store.storeId");
        // getInt returns 0 when the type key is absent.
        mType = getArguments().getInt("cn.zallero.gangzhonglv.store.typeid");

    }

    @Override
    protected void launchNetTask() {
        refreshList(mType);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mGoodsListAdapter != null) {
            // Only redraws the current rows on return; no new request is made.
            mGoodsListAdapter.notifyDataSetChanged();
        }
    }

    public void refreshList(int cat, String storeId) {
        // Saves the store id and category so that a later launchNetTask reloads the same
        // selection.
        mStoreId = storeId;
        mType = cat;
        refreshList(cat);
    }

    public void refreshList(int cat) {

        // Both the store id and the type id pass through lastPara; the map returned by the second
        // call is the one sent.
        lastPara("StoreId", mStoreId);
        HashMap<String, String> para = lastPara("TypeId", cat + "");


        getter.execNetTask(new Response.Listener<GoodListBean>() {
            @Override
            public void onResponse(GoodListBean goodListBean) {
                // Drops replies that arrive after the fragment has lost its activity, or that are
                // null.
                if (getActivity() != null && goodListBean != null)
                    if (goodListBean.getData().hasSucc()) {
                        // The first success creates the adapter and sets up the list. Later
                        // successes swap data into the same adapter, so the list is set up only
                        // once.
                        if (mGoodsListAdapter == null) {
                            mGoodsListAdapter = new MallGoodsListAdapter(getActivity(), goodListBean.content);
                            setupListview(mGoodsListAdapter);
                        }else{
                            mGoodsListAdapter.setData(goodListBean.content);
                            mGoodsListAdapter.notifyDataSetChanged();
                        }
                    }
            }
        }, GoodListBean.class, "/API/Client/Goods/GetStoreGoodsByMemuIdList.aspx", para, false);

    }


    @Override
    protected void setListenerEvent(View view, int position, long id) {
        // The position is used directly as the adapter index for the tapped row.
        GoodListBean.GoodListContent content = (GoodListBean.GoodListContent) mGoodsListAdapter.getItem(position);
        int goodId = content.Id;
        Bundle bundle = new Bundle();
        // This is the same key the detail fragment reads its goods id from.
        bundle.putInt("cn.zallero.gangzhonglv.gooddetail.goodid", goodId);

        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(
                R.string.shop_detail,
                MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallGoodsDetail,bundle));
    }

    public void setData(String title) {
        // Only stores the title; nothing shown here redraws it.
        mTitle = title;
    }
}
