/*
 * Abstract base fragment for a pull-to-refresh grid. onCreateView inflates a shared grid layout,
 * keeps the OverScrollGridView and calls launchNetTask on every view creation.
 * setListviewHeaderFooter installs the pull header and footer along with the refresh and load-more
 * callbacks, and subclasses report completion with loadFinish or refreshFinish. setupListview
 * attaches the adapter and routes item clicks to setListenerEvent. A clear-then-chain map collects
 * request parameters.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollGridView;

import java.util.HashMap;

/**
 * 基类
 *
 * @ FragGridBase.java
 */
public abstract class FragGridBase extends Fragment {

    protected OverScrollGridView mGirdView;
    private HashMap<String, String> mParas = new HashMap<String, String>();
    protected BaseAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_base_grid, null);
        mGirdView = (OverScrollGridView) view.findViewById(R.id.m_gridview);
        // There is no saved-state check, so each recreation of the view issues the request again.
        launchNetTask();
        return view;
    }

    protected abstract void launchNetTask();


    public void setListviewHeaderFooter(OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        // Header and footer views need an activity to inflate from, so they are skipped while
        // detached; both callbacks below are still registered.
        if (getActivity() != null) {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_header, null);
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_footer, null);
            mGirdView.setPullToRefreshHeaderView(headerView);
            mGirdView.setPullToLoadMoreFooterView(footerView);
        }

        mGirdView.setOnRefreshListener(onRefreshListener);
        mGirdView.setOnLoadMoreListener(onLoadMoreListener);
    }

    //隐藏 下拉加载更多
    public void hideBottomBtn(){
        loadFinish();
    }

    // 加载更多完成时调用
    public void loadFinish() {
        // mAdapter must already be set through setupListview, otherwise this call throws
        // NullPointerException. The adapter is refreshed before the footer leaves its loading
        // state.
        mAdapter.notifyDataSetChanged();
        mGirdView.finishLoadingMore();
    }

    //刷新完成时调用
    public void refreshFinish() {
        // The refresh header is closed 600 ms after the call rather than at once, and the
        // load-more footer is reset in the same step.
        mGirdView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGirdView.finishRefreshing();
                mGirdView.resetLoadMoreFooterView();
            }
        }, 600);
    }


    protected void setupListview(BaseAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter == null) {
            new ClassCastException("adapter == null , need initial adapter before setuplistview ");
        } else {
            mGirdView.setAdapter(mAdapter);
            mGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only view, position and id reach the subclass; the parent is dropped.
                    setListenerEvent(view,position,id);
                }
            });
        }
    }

    ;

    /**
     * Clears any earlier entries, then adds userid when hasId is true. Chain addPara and lastPara
     * after it.
     */
    protected FragGridBase getParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("userid", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    protected FragGridBase getCapParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("UserID", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    protected FragGridBase addPara(String key, String value) {

        mParas.put(key, value);
        return this;
    }


    public HashMap<String, String> lastPara(String key, String value) {

        mParas.put(key, value);
        return mParas;
    }

    protected abstract void setListenerEvent(View view, int position, long id);

    }
