/*
 * GridView that calls a load-more listener once each time scrolling reaches the last cell.
 * mLoadingMore blocks further calls until the caller invokes finishLoadingMore or
 * resetLoadMoreFooterView.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;

/**
 * 滑到最后一格加载更多的 GridView。格子没有列表头（位置不偏移），所以没有下拉刷新：
 * 头尾视图和刷新监听不用（用网格的界面都不设刷新）。
 */
public class OverScrollGridView extends GridView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;
    /**
     * End state from the previous scroll callback; a load fires only when this changes from false
     * to true.
     */
    private boolean mWasAtEnd;

    public OverScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 刚到达最后一格时加载一次
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                // Unlike OverScrollListView there is no scroll-state check, so a layout pass that
                // shows the last cell also triggers a load.
                if (atEnd && !mWasAtEnd && mOnLoadMoreListener != null && !mLoadingMore) {
                    mLoadingMore = true;
                    mOnLoadMoreListener.onLoadMore();
                }
                mWasAtEnd = atEnd;
            }
        });
    }

    public void setPullToRefreshHeaderView(View header) {
    }

    public void setPullToLoadMoreFooterView(View footer) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void finishRefreshing() {
    }

    /** 加载更多完成，可以再次加载 */
    public void finishLoadingMore() {
        mLoadingMore = false;
    }

    /** 刷新后回到第一页：加载更多回到初始状态 */
    public void resetLoadMoreFooterView() {
        finishLoadingMore();
        // Clearing the end flag lets the next arrival at the end load again, even if the grid
        // never left the end.
        mWasAtEnd = false;
    }
}
