package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;

/**
 * 下拉刷新、滑到最后一格加载更多的 GridView；头尾视图只保存状态，不作为格子加入（位置不偏移）。
 */
public class OverScrollGridView extends GridView {

    private View mHeaderView;
    private TextView mHeaderText;
    private int mHeaderHeight;
    private View mFooterContent;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mOuterScrollListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mPulling;
    private float mDownY = -1;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private boolean mWasAtEnd;
    private final int mTouchSlop;

    public OverScrollGridView(Context context) {
        super(context);
        super.setOnScrollListener(mScrollListener);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public OverScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mScrollListener);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public OverScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mScrollListener);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 下拉刷新的头：它的高度是触发刷新要拉的距离 */
    public void setPullToRefreshHeaderView(View header) {
        mHeaderView = header;
        mHeaderText = (TextView) header.findViewById(R.id.pull_header_text);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unspecified, unspecified);
        mHeaderHeight = header.getMeasuredHeight();
    }

    /** 加载更多的尾 */
    public void setPullToLoadMoreFooterView(View footer) {
        View text = footer.findViewById(R.id.pull_footer_text);
        mFooterContent = text != null ? text : footer;
        mFooterContent.setVisibility(View.GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** 自己的滚动监听一直挂着，外部设的监听由它转发 */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void finishRefreshing() {
        boolean wasRefreshing = mRefreshing;
        mRefreshing = false;
        setHeaderText("下拉刷新");
        if (wasRefreshing && mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshAnimationEnd();
        }
    }

    public void finishLoadingMore() {
        mLoadingMore = false;
        if (mFooterContent != null) {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /** 刷新后回到第一页：加载更多回到初始状态 */
    public void resetLoadMoreFooterView() {
        finishLoadingMore();
        mWasAtEnd = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderView == null || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    if (!isAtTop()) {
                        mDownY = -1;
                        break;
                    }
                    if (mDownY < 0) {
                        mDownY = ev.getY();
                        break;
                    }
                    if (ev.getY() - mDownY <= mTouchSlop) {
                        break;
                    }
                    mPulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    boolean release = (int) ((ev.getY() - mDownY) / 2) >= mHeaderHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    mDownY = -1;
                    if (release) {
                        mRefreshing = true;
                        setHeaderText("正在刷新…");
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(null);
                        }
                    }
                    return true;
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void setHeaderText(String text) {
        if (mHeaderText != null) {
            mHeaderText.setText(text);
        }
    }

    private final OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            if (mOuterScrollListener != null) {
                mOuterScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 用户滑动中刚到达最后一格时加载一次
            boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            if (atEnd && !mWasAtEnd && mScrollState != SCROLL_STATE_IDLE
                    && mOnLoadMoreListener != null && !mLoadingMore && !mRefreshing) {
                mLoadingMore = true;
                if (mFooterContent != null) {
                    mFooterContent.setVisibility(View.VISIBLE);
                }
                mOnLoadMoreListener.onLoadMore();
            }
            mWasAtEnd = atEnd;
            if (mOuterScrollListener != null) {
                mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
}
