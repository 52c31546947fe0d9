/*
 * Shows a paged list of stores of one type from the store-by-type endpoint and opens a store
 * screen when a running store is tapped. launchNetTask reads the type id from the fragment
 * arguments and wires pull-to-refresh to refreshListData and load-more to loadMoreListData. All
 * three request methods send the same four parameters through lastPara, differing only in the
 * page, and share the page counter and the adapter field. loadMoreListData appends to
 * mMallsAdapter, so an earlier successful load must have set the adapter first.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallsAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

public class FragMallFaves extends FragListBase {
    /**
     * Set in launchNetTask and sent as TypeId, so it must be read before any request runs.
     */
    long typeId;
    private MallsAdapter mMallsAdapter;
    /**
     * 1-based number of the page last asked for. Load-more raises it before sending and lowers it
     * again on failure, and refresh resets it to 1; e.g. with pages 1 and 2 shown, page is 2, and
     * a failed request for page 3 puts it back to 2.
     */
    int page = 1;


    public void loadNetData(){
        lastPara("TouristID", UserInfo.getLoginBean().TouristID);
        lastPara("TypeId", ""+typeId);//传入一些具体的项目ID类型
        lastPara("Type", "3");
        // The map returned by this last lastPara call is the one passed to the request.
        HashMap<String, String> tempMap = lastPara("Page", ""+page);
        getter.execNetTask(new Response.Listener<MallStoreListBean>() {
            @Override
            public void onResponse(MallStoreListBean response) {
                // A detached fragment has no activity for the adapter, getString or toasts, so a
                // late response is dropped.
                if(getActivity() == null || response == null) {
                    return;
                }
                if(response.getData().success){
                    // A new adapter is built on each success, so pages appended by load-more are
                    // replaced by this response.
                    mMallsAdapter = new MallsAdapter(getActivity(), response.content);
                    setupListview(mMallsAdapter);
                }else{
                    D.t(getActivity(), getString(R.string.no_more_data));
                }
            }
        }, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", tempMap,false);

    }
    @Override
    protected void launchNetTask() {
        // 1、获取传递过来的数据
        Bundle arguments = getArguments();
        // If the key is absent, Bundle.getLong yields 0, and 0 is then sent as TypeId.
        typeId = arguments.getLong("cn.zallero.gangzhonglv.type.id");

        // Only refresh and load-more are handled; the end of the refresh animation is ignored.
        setListviewHeaderFooter(new OnRefreshListener() {
            @Override
            public void onRefreshAnimationEnd() {

            }

            @Override
            public void onRefresh(Object bizContext) {
                refreshListData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreListData();
            }
        });
        

    }

    @Override
    protected void setListenerEvent(AdapterView adapterView, View view,
                                    int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        // Items are cast to StoreListContent, so the adapter must hold only that type.
        MallStoreListBean.StoreListContent data = (MallStoreListBean.StoreListContent) adapter.getItem(position);
        String title = data.StoreName;
        int storeId = data.StoreID;

        //如果不营业，只提示，不跳转。
        if(!data.isRunning()){
            // A store that is not running only shows a message and opens nothing.
            D.t(getActivity(), R.string.this_store_stop);
            return;
        }

        Bundle arg = new Bundle();
        // The store id goes into the arguments of the store fragment that MallsFratory builds.
        arg.putInt("cn.zallero.gangzhonglv.storeid",storeId);

        // The store name is both the title of the new screen and the shopName extra.
        Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStore, arg));
        intent.putExtra("shopName", title);
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
    }
    private void loadMoreListData(){
        // Raised before sending so the request asks for the next page.
        page++;
        lastPara("TouristID", UserInfo.getLoginBean().TouristID);
        lastPara("TypeId", ""+typeId);//传入一些具体的项目ID类型
        lastPara("Type", "3");
        HashMap<String, String> tempMap = lastPara("Page", ""+page);
        getter.execNetTask(new Response.Listener<MallStoreListBean>() {
            @Override
            public void onResponse(MallStoreListBean response) {
                if(getActivity() == null || response == null) {
                    return;
                }
                if(response.getData().success){
                    // A successful but empty page means the list has ended; the existing items
                    // stay.
                    if(response.content.size()==0){
                        D.t(getActivity(), R.string.no_more_data);
                    }else if(response.content.size()>0){
                        mMallsAdapter.addMoreListData(response.content);
                    }

                    // loadFinish is called on each path that returns a response, so the load-more
                    // footer leaves its loading state.
                    mMallsAdapter.notifyDataSetChanged();

                    // 当请求网络加载完成之后，那么我立即进行reDraw操作。
                    loadFinish();
                }else{
                    // Undo the increment so the next load-more asks for the same page again.
                    page--;
                    D.t(getActivity(), R.string.no_more_data);
                    loadFinish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(getActivity() == null) {
                    return;
                }
                page--;
                D.t(getActivity(), R.string.common_check_netstatus);
                loadFinish();
            }
        }, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", tempMap,false);
    }
    private void refreshListData(){
        // Refresh always starts again from the first page.
        page=1;
        lastPara("TouristID", UserInfo.getLoginBean().TouristID);
        lastPara("TypeId", ""+typeId);//传入一些具体的项目ID类型
        lastPara("Type", "3");
        HashMap<String, String> tempMap = lastPara("Page", ""+page);
        getter.execNetTask(new Response.Listener<MallStoreListBean>() {
            @Override
            public void onResponse(MallStoreListBean response) {
                if(getActivity() == null || response == null) {
                    return;
                }
                if(response.getData().success){
                    
                    // Keeps one adapter across refreshes and only swaps its data when it already
                    // exists.
                    if(mMallsAdapter==null){
                        mMallsAdapter = new MallsAdapter(getActivity(), response.content);
                    }else{
                        mMallsAdapter.setListData(response.content);
                    }
                    setupListview(mMallsAdapter);
                    mMallsAdapter.notifyDataSetChanged();

                    // 当请求网络加载完成之后，那么我立即进行reDraw操作。
                    refreshFinish();
                }else{
                    D.t(getActivity(), R.string.no_more_data);
                    refreshFinish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(getActivity() == null) {
                    return;
                }
                D.t(getActivity(), R.string.common_check_netstatus);
                // Ending the refresh here too stops the pull-to-refresh indicator after a network
                // error.
                refreshFinish();
            }
        }, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", tempMap,false);
    }

    
}
