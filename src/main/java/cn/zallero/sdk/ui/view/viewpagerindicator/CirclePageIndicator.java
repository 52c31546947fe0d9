/*
 * Draws one dot per page of the attached ViewPager, in a centered row with centers three radii
 * apart. A filled dot is drawn over the current page. It follows page changes by becoming the
 * pager's page-change listener, and it sizes itself from the page count.
 */
package cn.zallero.sdk.ui.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页的圆点用填充色画。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 3 dp in pixels, the radius of every dot.
	 */
	private final float mRadius;
	private ViewPager mViewPager;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mPaintPage.setStyle(Paint.Style.FILL);
		// Transparent by default, so dots other than the current one show only their outline.
		mPaintPage.setColor(0x00000000);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(0xFFDDDDDD);
		// A 1 dp outline by default.
		mPaintStroke.setStrokeWidth(density);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(0xFFFFFFFF);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// This replaces any page-change listener already on the pager.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = viewPager.getCurrentItem();
		// The measured width depends on the page count, so a new pager needs a new layout.
		requestLayout();
		invalidate();
	}

	/** 非当前页圆点的颜色 */
	public void setPageColor(int pageColor) {
		mPaintPage.setColor(pageColor);
		invalidate();
	}

	/** 当前页圆点的颜色 */
	public void setFillColor(int fillColor) {
		mPaintFill.setColor(fillColor);
		invalidate();
	}

	/** 圆点描边宽度，0 时不描边 */
	public void setStrokeWidth(float strokeWidth) {
		mPaintStroke.setStrokeWidth(strokeWidth);
		invalidate();
	}

	private int getPageCount() {
		// Treated as 0 pages before a pager or adapter is set, so nothing is drawn.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Centers are 3 radii apart, leaving a gap of one radius between dots of diameter 2r.
		float spacing = mRadius * 3;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Centers the row, e.g. content width 100, 5 pages and r = 3 give spacing 9, span 36 and
		// first center at 32.
		float startX = getPaddingLeft() + (contentWidth - spacing * (count - 1)) / 2;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float centerX = startX + spacing * i;
			canvas.drawCircle(centerX, centerY, mRadius, mPaintPage);
			if (mPaintStroke.getStrokeWidth() > 0) {
				canvas.drawCircle(centerX, centerY, mRadius, mPaintStroke);
			}
		}
		// Drawn last so it covers the current page's dot.
		canvas.drawCircle(startX + spacing * mCurrentPage, centerY, mRadius, mPaintFill);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Allows 3r per dot plus 1 px, e.g. 5 dots at r = 3 need 46 px plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 3 * mRadius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		// resolveSize keeps this size unless the parent's spec fixes or caps it.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onPageSelected(int position) {
		// Only page selection moves the filled dot; scroll offsets are not animated.
		mCurrentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
