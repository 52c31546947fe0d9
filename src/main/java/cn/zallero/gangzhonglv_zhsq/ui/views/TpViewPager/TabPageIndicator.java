/*
 * Builds one equal-width TextView tab per page of the ViewPager's adapter inside a horizontal
 * scroller and colours the selected tab. Tab clicks move the pager and update the highlight
 * directly. Swipes do not reach this view on their own: the caller must forward page changes to
 * onPageSelected. setViewPager must run after the pager has its adapter.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views.TpViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签条：每页一个标签（adapter 的 getPageTitle），点标签翻到该页，当前页的标签标出。
 */
public class TabPageIndicator extends HorizontalScrollView {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to at least the scroller's width, so the weighted
        // tabs share the full width.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 按 pager 的 adapter 建标签；翻页由调用者的 OnPageChangeListener 转给 onPageSelected */
    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        // Clearing first lets setViewPager be called again for a new adapter without duplicating
        // tabs.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 10 dp padding converted to pixels for the screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy for the click listener, which needs this tab's own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                    // Highlights at once rather than waiting for a forwarded page change.
                    onPageSelected(index);
                }
            });
            // Width 0 with weight 1 splits the row equally, e.g. two tabs take half each.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page, so the first highlight matches it.
        onPageSelected(pager.getCurrentItem());
    }

    /** 标出第 position 个标签 */
    public void onPageSelected(int position) {
        // Every child is a tab TextView, since only setViewPager adds to mTabLayout; a position
        // out of range leaves all tabs unselected.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
