/*
 * Gallery for full-size images that turns exactly one page per fling and starts intercepting a
 * drag only once it moves sideways past the touch slop. Down events are fed to the Gallery's own
 * gesture handling so it can take over mid-gesture. The child image can block interception while
 * zoomed.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

/**
 * 看大图用的 Gallery：一次滑动只翻一张；单指横向拖动由 Gallery 翻页，图片放大后（TouchImageView 禁止拦截）由图片自己拖动。
 */
public class DetialGallery extends Gallery {

	private final int mTouchSlop;
	private float mDownX;

	public DetialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Minimum horizontal travel, in pixels, before a drag counts as a page swipe rather than a
		// tap.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 图片会消费触摸，先把按下事件交给 Gallery 的手势识别，以便之后接管拖动
			mDownX = ev.getX();
			onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the horizontal move from the down point exceeds the slop, the Gallery takes the
			// rest of the gesture.
			return Math.abs(ev.getX() - mDownX) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocity means the finger moved right, which maps to DPAD_LEFT and the
		// previous image. Acting as a key press moves exactly one item however fast the fling.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}
}
