/*
 * ViewPager whose posted task advances one page, wrapping to the first, and then reposts itself
 * every interval ms while scrolling is on. A touch pauses the task and the finger's release
 * resumes it. Optionally, a drag past the first or last page is handed to the parent.
 */
package cn.zallero.sdk.ui.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页；手指按住时暂停。
 */
public class AutoScrollViewPager extends ViewPager {

	/** 边界滑动模式：不处理，首/末页再往外滑由自己消费 */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/** 边界滑动模式：首/末页再往外滑时把触摸交给父控件 */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	/**
	 * Delay in ms before each page turn; it is read on every repost, so changes apply from the
	 * next turn.
	 */
	private long interval = 1500;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	/**
	 * Remembers that scrolling was started, so touch release and reattaching restart it.
	 */
	private boolean isAutoScroll = false;
	private float downX;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				// Wraps, e.g. 3 pages on index 2 goes to (2 + 1) % 3 = 0. With 0 or 1 pages
				// nothing moves, but the task keeps reposting.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// Reposting here keeps the loop going until removeCallbacks stops it.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 翻页间隔（毫秒） */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated calls from stacking several copies of the task.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			// Pauses the loop for as long as the finger is down.
			handler.removeCallbacks(scrollTask);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (isAutoScroll) {
				startAutoScroll();
			}
		} else if (action == MotionEvent.ACTION_MOVE && slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			int current = getCurrentItem();
			// On the first page dragging right, or on the last page dragging left, the parent may
			// intercept and take the gesture.
			if ((current == 0 && ev.getX() > downX) || (current == count - 1 && ev.getX() < downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop while detached; isAutoScroll is kept, so onAttachedToWindow restarts it.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
