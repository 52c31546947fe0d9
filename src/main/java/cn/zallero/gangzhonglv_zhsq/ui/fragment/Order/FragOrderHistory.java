/*
 * Shows the signed-in tourist's history orders in a paged list with pull-to-refresh and load-more,
 * and opens an order's detail screen when a row is tapped. Every resume triggers a refresh, which
 * goes back to page 1 and fetches the order list. Load-more fetches whatever page number the last
 * non-empty load advanced to. Both kinds of response pass through setData, which fills the shared
 * historyOrderList and hands it to the OrderShareAdapter. Tapping a row first fetches that order's
 * content and only then starts the detail screen.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.OrderFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MyOrderBean;
import cn.zallero.gangzhonglv_zhsq.model.MyOrderBean.OrderBean;
import cn.zallero.gangzhonglv_zhsq.model.OrderDetailBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.OrderShareAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * [历史订单界面]
 */
public class FragOrderHistory extends FragListBase implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Accumulates orders across pages; it is cleared only when page 1 is loaded or the fragment is
     * destroyed.
     */
    private ArrayList<OrderBean> historyOrderList = new ArrayList<>();
    /**
     * Number of the next page to request; setData advances it after each non-empty page.
     */
    private int mPage = 1;
    /**
     * Never reassigned here, so setData always takes its copying branch; the value is also passed
     * on to the detail screen.
     */
    private int mCurrIndex = 1;
    /**
     * Decides whether a successful list response ends as a load-more or as a refresh.
     */
    private boolean hasLoadMore = false;

    @Override
    protected void launchNetTask() {
        // Only registers the listeners and installs an adapter with no data; the first request is
        // sent from onResume.
        setListviewHeaderFooter(this,this);
        setupListview(new OrderShareAdapter(getActivity(),null));
    }

    @Override
    protected void setListenerEvent(View view, int position, long id) {
        // The adapter is read at position minus one, so list row 1 maps to adapter item 0.
        String orderId = ((OrderBean)mAdapter.getItem(position -1)).getOrderCode();
        String order_state = ((OrderBean)mAdapter.getItem(position-1)).getState();
        execOrderDetailNetTask(orderId,order_state); //第二个参数是订单状态
    }

    private void execOrderDetailNetTask(String orderId, final String order_state) {
        HashMap<String,String> params = lastPara("OrderID",orderId);
        NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<OrderDetailBean>() {
            @Override
            public void onResponse(OrderDetailBean response) {
                if (getActivity() == null){ return; }
                if (response == null)
                     return;
                // The detail screen opens only when the request succeeded and returned at least
                // one content record; otherwise the tap has no visible effect.
                if (response.getData().hasSucc()&&response.getContent().getContent().size()!=0) {
                    Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.orderDetails, OrderFratory.getInstance(OrderFratory.FragEnum.FragOrderDetails));
                    Bundle bundle = new Bundle();

                    // The first content record is the order itself, and the table goes along with
                    // it as the order's goods.
                    bundle.putSerializable("OrderDetail", response.getContent().getContent().get(0));
                    bundle.putSerializable("OrderGood", response.getContent().getTable());
                    bundle.putInt("mCurrIndex",mCurrIndex);
                    bundle.putString("order_state",order_state);
                    intent.putExtras(bundle);
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                },OrderDetailBean.class,"/API/Client/Order/GetOrderContent.aspx",params);
    }

    @Override
    public void onLoadMore() {
        // mPage is left as is, so this requests the page after the last one loaded.
        hasLoadMore = true;
        execNetTask();
    }

    @Override
    public void onRefresh(Object bizContext) {
        hasLoadMore = false;
        // Resetting mPage makes setData clear the old list before adding the fresh first page.
        mPage = 1;
        execNetTask();
    }

    @Override
    public void onRefreshAnimationEnd() {

    }

    private void execNetTask() {
        HashMap<String,String> params = new HashMap<>();
        params.put("TouristID", UserInfo.getLoginBean().TouristID);
        params.put("Type","2");
        params.put("Page",""+mPage);
        NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<MyOrderBean>() {
            @Override
            public void onResponse(MyOrderBean response) {
                if (getActivity() == null){ return; }
                // A null response still ends the refresh state, so the list does not stay in its
                // loading state.
                if (response == null) {
                    refreshFinish();
                    return;
                }
                if (response.getData().hasSucc()&&response.getData().hasSucc()) {
                    if (hasLoadMore){
                        loadMoreFinish(response);
                    }else {
                        refreshData(response);
                    }
                } else {
                    refreshFinish();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // Network errors also end the refresh state.
                        refreshFinish();
                    }
                },MyOrderBean.class,"/API/Client/Order/GetOrderList.aspx",params,false);
    }
    //加载下一页数据
    public void loadMoreFinish(MyOrderBean response){
        if (response!=null){
            setData(response);
        }
        loadFinish();
    }

    private void refreshData(MyOrderBean response) {
        if (response != null){
        setData(response);
        }
        refreshFinish();
    }
    public void setData(MyOrderBean response) {
        ArrayList<OrderBean> data = null;
        int size = response.getContent().size();
        // Example: a refresh returns 10 orders, so the list is cleared, refilled to 10 and mPage
        // becomes 2. A load-more with Page=2 returning 5 orders appends them to make 15, and mPage
        // becomes 3.
        if (size > 0) {
            if (mCurrIndex == 1) {
                if (mPage == 1) {
                    historyOrderList.clear();
                }
                for (OrderBean bean : response.getContent()) {
                    historyOrderList.add(bean);
                }
                data = historyOrderList;
            }
            mPage++;
            ((OrderShareAdapter) mAdapter).setDataAndIndex(data);
            loadFinish();
        } else if (mPage != 1) {
            loadFinish();
        } else {
            // An empty first page empties the list on screen.
            historyOrderList.clear();
            ((OrderShareAdapter) mAdapter).setDataAndIndex(historyOrderList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here reloads page 1 each time the user returns, for example from the detail
        // screen.
        onRefresh(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        historyOrderList.clear();
        mPage = 1;
    }
}
