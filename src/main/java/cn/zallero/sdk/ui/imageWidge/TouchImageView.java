/*
 * Zoomable image built on LocalNetWorkImage. A scale detector and a double-tap detector drive
 * zoom, which keeps mScale between 1 and MAX_SCALE and applies an accumulated matrix; while
 * zoomed, a drag pans it. Each touch also tells the parent whether it may intercept, letting a
 * pager turn pages only at normal size.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的大图（网络图或本地图）：双指缩放、双击放大/还原，放大后单指拖动。
 */
public class TouchImageView extends LocalNetWorkImage {

	/**
	 * Upper limit on the total zoom; 1 is the lower limit and means fit-to-view.
	 */
	private static final float MAX_SCALE = 3f;

	/**
	 * Accumulates every zoom and pan since the last reset. It is only used while the scale type is
	 * MATRIX.
	 */
	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	/**
	 * NaN means there is no previous touch point, so the first move after a lift does not jump the
	 * image.
	 */
	private float mLastX = Float.NaN;
	private float mLastY;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public TouchImageView(Context context) {
		super(context);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mScale > 1f) {
					resetZoom();
				} else {
					// At 1x a double tap zooms to 2x around the tap point; when zoomed it goes
					// back to fit.
					zoom(2f, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	/** 以 (x, y) 为中心缩放 factor 倍，总倍数限制在 1 ~ MAX_SCALE */
	private void zoom(float factor, float x, float y) {
		// Clamped to the allowed range, e.g. mScale 2.5 × 1.5 = 3.75 becomes 3, so postScale below
		// applies 3 / 2.5 = 1.2.
		float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
		if (getDrawable() == null || newScale == mScale) {
			return;
		}
		if (newScale == 1f) {
			resetZoom();
			return;
		}
		if (mScale == 1f) { // 从适应屏幕的矩阵开始
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// The matrix already holds mScale, so only the ratio to the new total is applied.
		mMatrix.postScale(newScale / mScale, newScale / mScale, x, y);
		mScale = newScale;
		setImageMatrix(mMatrix);
	}

	private void resetZoom() {
		mScale = 1f;
		// FIT_CENTER ignores mMatrix; the next zoom re-seeds it from the fitted matrix.
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// 放大或多指时不让 Gallery 拦截（Gallery 负责未放大时的翻页）
		getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);

		// 所有手指的中心点，用来拖动
		int pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		// For ACTION_POINTER_UP the lifting finger is left out, so the pan point does not jump
		// when a finger is raised.
		float sumX = 0, sumY = 0;
		int pointers = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != pointerUp) {
				sumX += event.getX(i);
				sumY += event.getY(i);
				pointers++;
			}
		}
		// The lifting finger is only skipped when at least two are down, so pointers is never
		// zero.
		float x = sumX / pointers;
		float y = sumY / pointers;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Pans only while zoomed and not mid-pinch, by the centroid's change since the last
			// event.
			if (mScale > 1f && !mScaleDetector.isInProgress() && !Float.isNaN(mLastX)) {
				mMatrix.postTranslate(x - mLastX, y - mLastY);
				setImageMatrix(mMatrix);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ending the gesture clears the last point so the next one starts fresh.
			x = Float.NaN;
			break;
		}
		mLastX = x;
		mLastY = y;
		// Consumes every event so the detectors see whole gestures.
		return true;
	}
}
