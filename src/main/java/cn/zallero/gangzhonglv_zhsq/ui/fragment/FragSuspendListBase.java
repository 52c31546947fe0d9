/*
 * Abstract base fragment for a pull-to-refresh list with extra views. onCreateView gets the
 * NetDataGetter and inflates a shared layout. It then keeps the OverScrollListView, a suspended
 * view, an empty-data panel and its retry button before calling launchNetTask.
 * setListviewHeaderFooter installs the pull views and callbacks, and loadFinish and refreshFinish
 * end loading. setupListview attaches the adapter and passes item clicks through two overridable
 * hooks. A clear-then-chain parameter map and an isPaused flag complete the class.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;

import java.util.HashMap;

/**
 * Listview 带详情提示
 *
 * @ FragSuspendListBase.java
 */
public abstract class FragSuspendListBase extends Fragment {

    public OverScrollListView mListView;
    /**
     * Protected here, so subclasses can read or edit entries directly as well as through the chain
     * methods.
     */
    protected HashMap<String, String> mParas = new HashMap<String, String>();
    protected BaseAdapter mAdapter = null;
    public NetDataGetter getter;

    /**
     * Looked up in onCreateView and only held here; subclasses decide how it is used.
     */
    public View suspendView;

    public boolean isPaused;

    /**
     * The empty-data panel and retry button are looked up for subclasses; this class never changes
     * their visibility or listeners.
     */
    protected RelativeLayout rlEmptyData;
    protected Button btnEmptyData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getter = NetDataGetter.getInstance(getActivity());

        View view = inflater.inflate(R.layout.frag_base_suspend_listview, container, false);

        rlEmptyData = (RelativeLayout) view.findViewById(R.id.rl_empty_data);
        btnEmptyData = (Button) view.findViewById(R.id.btn_empty_retry);

        mListView = (OverScrollListView) view.findViewById(R.id.share_ListView);
        suspendView = view.findViewById(R.id.frag_mall_suspend);

        // Runs after every view field is assigned, so launchNetTask may use any of them; it is
        // called on each view creation.
        launchNetTask();
        return view;
    }

    protected abstract void launchNetTask();

    public void setListviewHeaderFooter(OnRefreshListener onRefreshListener,
                                        OnLoadMoreListener onLoadMoreListener) {
        // Pull views are inflated only while attached to an activity; the refresh and load-more
        // callbacks are registered either way.
        if (getActivity() != null) {
            View headerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.pull_header, null);
            View footerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.pull_footer, null);
            mListView.setPullToRefreshHeaderView(headerView);
            mListView.setPullToLoadMoreFooterView(footerView);
        }
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadMoreListener(onLoadMoreListener);
    }

    // 隐藏 下拉加载更多
    public void hideBottomBtn() {
        loadFinish();
    }

    // 加载更多完成时调用
    public void loadFinish() {
        // Needs mAdapter from setupListview, otherwise this throws NullPointerException. The
        // adapter is refreshed before the footer stops loading.
        mAdapter.notifyDataSetChanged();
        mListView.finishLoadingMore();
    }

    // 刷新完成时调用
    public void refreshFinish() {
        // Closing the refresh header and resetting the footer both wait 600 ms after the call.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.finishRefreshing();
                mListView.resetLoadMoreFooterView();
            }
        }, 600);
    }

    /**
     * Empty default. The click listener calls the four-argument hook, which forwards here unless a
     * subclass overrides it.
     */
    protected void setListenerEvent(View view, int position, long id) {

    }

    protected void setListenerEvent(AdapterView<?> parent, View view,
                                    int position, long id) {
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setListenerEvent(parent, view, position, id);
                }
            });
        }
    }

    ;

    /**
     * Clears earlier entries, then adds userid when hasId is true. For example,
     * getParas(false).lastPara("page","2") returns a map holding only page.
     */
    public FragSuspendListBase getParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("userid", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    protected FragSuspendListBase getCapParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("UserID", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    public FragSuspendListBase addPara(final String key, final String value) {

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
        // False until the first onPause; true until the next onResume.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }
}
