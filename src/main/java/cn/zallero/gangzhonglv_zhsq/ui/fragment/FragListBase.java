/*
 * Abstract base fragment for a pull-to-refresh list. onCreateView gets the NetDataGetter, inflates
 * a shared list layout, keeps the OverScrollListView and calls launchNetTask.
 * setListviewHeaderFooter installs the pull views and callbacks, and loadFinish or refreshFinish
 * end the loading states. setupListview attaches the adapter and sends item clicks through a
 * four-argument hook that defaults to a three-argument one. A clear-then-chain map builds request
 * parameters, and isPaused follows the lifecycle.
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
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;

import java.util.HashMap;

/**
 * 基类
 *
 * @ FragListBase.java
 */
public abstract class FragListBase extends Fragment {

    public OverScrollListView mListView;
    private HashMap<String, String> mParas = new HashMap<>();
    protected BaseAdapter mAdapter = null;
    public NetDataGetter getter;
    /**
     * False until the first onPause; true from onPause until the next onResume.
     */
    public boolean isPaused;
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        this.getter = NetDataGetter.getInstance(getActivity());
        // Inflated against the container without attaching it; the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.frag_base_listview, container, false);
        mListView = (OverScrollListView) view.findViewById(R.id.share_ListView);
        // Called on every view creation, including recreation from a saved state.
        launchNetTask();
        return view;
    }

    protected abstract void launchNetTask();

    public void setListviewHeaderFooter(OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        // Pull views are inflated only while the fragment is attached to an activity; the two
        // callbacks are registered either way.
        if (getActivity() != null) {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_header, null);
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_footer, null);
            mListView.setPullToRefreshHeaderView(headerView);
            mListView.setPullToLoadMoreFooterView(footerView);
        }

        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadMoreListener(onLoadMoreListener);
    }

    //隐藏 下拉加载更多
    public void hideBottomBtn(){
        loadFinish();
    }

    // 加载更多完成时调用
    public void loadFinish() {
        // mAdapter must already be set by setupListview, or this throws NullPointerException.
        // hideBottomBtn also ends up here.
        mAdapter.notifyDataSetChanged();
        mListView.finishLoadingMore();
    }

    //刷新完成时调用
    public void refreshFinish() {
        // The refresh and footer reset happen 600 ms after the call, not immediately.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.finishRefreshing();
                mListView.resetLoadMoreFooterView();
            }
        }, 600);
    }


    /**
     * Empty default that subclasses override, either this or the four-argument version. The click
     * listener only calls the four-argument version, which by default passes through to here.
     */
    protected void setListenerEvent(View view, int position, long id){

    }

    protected void setListenerEvent(AdapterView adapterView, View view, int position, long id) {
        setListenerEvent(view, position, id);
    }

    public void setupListview(BaseAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter == null) {
            new ClassCastException("adapter == null , need initial adapter before setuplistview ");
        } else {
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // Goes through the four-argument hook so that overrides of either version are
                    // reached.
                    setListenerEvent(parent, view, position, id);
                }
            });
        }
    }

    ;

    /**
     * Each chain starts here or at getCapParas, since both clear entries left from any earlier
     * request.
     */
    public FragListBase getParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("userid", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    protected FragListBase getCapParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("UserID", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    public FragListBase addPara(final String key,
                                      final String value) {

        mParas.put(key, value);
        return this;
    }


    public HashMap<String, String> lastPara(final String key,
                                            final String value) {

        mParas.put(key, value);
        return mParas;
    }
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }


}
