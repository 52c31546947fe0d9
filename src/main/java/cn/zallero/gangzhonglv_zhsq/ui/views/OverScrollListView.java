/*
 * ListView with pull-to-refresh and load-more. onTouchEvent drags the header by changing its top
 * padding, and releasing past the header height calls startRefreshing. The internal scroll
 * listener is always installed: it fires load-more when a user scroll first reaches the last data
 * row and forwards every callback to any outer listener. mRefreshing and mLoadingMore stay set
 * until the caller invokes finishRefreshing or finishLoadingMore. While a refresh is running, no
 * pull and no load-more starts.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;

/**
 * 下拉刷新（列表头）、滑到最后一行加载更多（列表尾）的 ListView。
 */
public class OverScrollListView extends ListView {

    private View mHeaderView;
    private TextView mHeaderText;
    /**
     * Measured once when the header is set; a top padding of minus this value collapses the
     * header.
     */
    private int mHeaderHeight;
    /**
     * The footer's text view if it has one, otherwise the footer itself; only its visibility is
     * changed.
     */
    private View mFooterContent;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mOuterScrollListener;

    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mPulling;
    /**
     * Touch Y that the pull distance is measured from; -1 means no start point yet.
     */
    private float mDownY = -1;
    /**
     * Tracked so that load-more fires only while the list is scrolling, and not on layout passes,
     * where the state is idle.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * End state from the previous scroll callback, so load-more fires once per arrival at the end.
     */
    private boolean mWasAtEnd;
    /**
     * Minimum downward movement, in pixels, before a drag counts as a pull.
     */
    private final int mTouchSlop;

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because this class's override only stores the outer listener.
        super.setOnScrollListener(mScrollListener);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 下拉刷新的头，作为第一个列表头加入（不可点），平时收起 */
    public void setPullToRefreshHeaderView(View header) {
        mHeaderView = header;
        mHeaderText = (TextView) header.findViewById(R.id.pull_header_text);
        // An UNSPECIFIED measure gives the header's natural height before layout, e.g. 60 px, so a
        // padding of -60 hides it fully.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unspecified, unspecified);
        mHeaderHeight = header.getMeasuredHeight();
        setHeaderTop(-mHeaderHeight);
        addHeaderView(header, null, false);
    }

    /** 加载更多的尾，作为列表尾加入（不可点），只在加载中时显示 */
    public void setPullToLoadMoreFooterView(View footer) {
        View text = footer.findViewById(R.id.pull_footer_text);
        // Hiding only the text view leaves the footer row in the list while its content is gone.
        mFooterContent = text != null ? text : footer;
        mFooterContent.setVisibility(View.GONE);
        // Footers count in totalItemCount, which the end check in onScroll subtracts.
        addFooterView(footer, null, false);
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

    /** 刷新完成：收起列表头 */
    public void finishRefreshing() {
        // Captured before clearing, so onRefreshAnimationEnd fires only if a refresh was running;
        // a call while idle just collapses the header.
        boolean wasRefreshing = mRefreshing;
        mRefreshing = false;
        if (mHeaderView != null) {
            setHeaderTop(-mHeaderHeight);
            setHeaderText("下拉刷新");
        }
        if (wasRefreshing && mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshAnimationEnd();
        }
    }

    /** 加载更多完成：隐藏列表尾，可以再次加载 */
    public void finishLoadingMore() {
        mLoadingMore = false;
        if (mFooterContent != null) {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /** 刷新后列表回到第一页：列表尾回到初始状态（没有得到 finishLoadingMore 的加载也算结束） */
    public void resetLoadMoreFooterView() {
        finishLoadingMore();
        // Clearing the end flag lets the next arrival at the end load again, even if the list
        // never left the end.
        mWasAtEnd = false;
    }

    /** 是否还能加载更多（最后一页时关掉） */
    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        // Enabling again does not show the footer; it appears only when a load starts.
        if (!enable && mFooterContent != null) {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a header there is no pull-to-refresh; during a refresh, touches go straight to
        // the list so it scrolls normally.
        if (mHeaderView == null || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press below the top leaves no start point, though a later MOVE can set one
                // once the list reaches the top.
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    if (!isAtTop()) {
                        // Scrolled away from the top, so the start point is dropped and a later
                        // pull restarts from a fresh Y.
                        mDownY = -1;
                        break;
                    }
                    if (mDownY < 0) {
                        // The first move at the top becomes the start point, e.g. after scrolling
                        // up to the top within the same gesture.
                        mDownY = ev.getY();
                        break;
                    }
                    // Movement within the touch slop, and any upward movement, falls through to
                    // the list as normal scrolling.
                    if (ev.getY() - mDownY <= mTouchSlop) {
                        break;
                    }
                    mPulling = true;
                    // 列表自己的按下/滚动到此为止
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The CANCEL ends the list's own press and scroll tracking, so the list does
                    // not also scroll or register a click.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // The header follows half the finger distance, clamped at 0. With a 60 px header
                // and a 100 px drag, the padding is 50 - 60 = -10, still 10 px hidden; a 120 px
                // drag shows the header fully.
                setHeaderTop(Math.max((int) ((ev.getY() - mDownY) / 2), 0) - mHeaderHeight);
                // Consumed so the list does not scroll during the pull.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // A refresh needs the half distance to reach the header height, 120 px of drag
                    // for a 60 px header, and a real UP; a CANCEL always springs back.
                    boolean release = (int) ((ev.getY() - mDownY) / 2) >= mHeaderHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    mDownY = -1;
                    if (release) {
                        startRefreshing();
                    } else {
                        setHeaderTop(-mHeaderHeight);
                    }
                    return true;
                }
                // A tap or scroll that never became a pull clears the start point and reaches the
                // list normally.
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefreshing() {
        // Set first, so touches and load-more are ignored until finishRefreshing; the listener
        // receives null as its context.
        mRefreshing = true;
        setHeaderTop(0);
        setHeaderText("正在刷新…");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(null);
        }
    }

    private boolean isAtTop() {
        // At the top when position 0 is visible and its top is not above the list padding; an
        // empty list counts as being at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    /** 用列表头的 paddingTop 控制露出多少：-高度 为收起，0 为全露出 */
    private void setHeaderTop(int top) {
        // Only the top padding changes; the other three sides are kept.
        mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top,
                mHeaderView.getPaddingRight(), mHeaderView.getPaddingBottom());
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
            // 用户滑动中刚到达最后一行数据时加载一次
            int footers = getFooterViewsCount();
            // Data rows exist only when the total exceeds headers plus footers. For 1 header, 20
            // data rows and 1 footer, the total is 22; with first 15 and 6 visible, 21 >= 21 is at
            // the end even while the footer is off screen.
            boolean atEnd = totalItemCount > getHeaderViewsCount() + footers
                    && firstVisibleItem + visibleItemCount >= totalItemCount - footers;
            // Guards in order: first arrival, a user-driven scroll, a listener present, loading
            // enabled, not already loading, not refreshing.
            if (atEnd && !mWasAtEnd && mScrollState != SCROLL_STATE_IDLE
                    && mOnLoadMoreListener != null && mLoadMoreEnabled && !mLoadingMore && !mRefreshing) {
                mLoadingMore = true;
                if (mFooterContent != null) {
                    // Shown before the listener runs, so the footer is visible while the page
                    // loads.
                    mFooterContent.setVisibility(View.VISIBLE);
                }
                mOnLoadMoreListener.onLoadMore();
            }
            // Updated on every callback, including blocked ones, so reaching the end while blocked
            // does not fire later unless the list leaves the end or resetLoadMoreFooterView runs.
            mWasAtEnd = atEnd;
            if (mOuterScrollListener != null) {
                // Forwarded after the internal check, so outer listeners get every callback a
                // plain ListView would give them.
                mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
}
