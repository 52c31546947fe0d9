/*
 * PagerAdapter that keeps the page views it removes and passes one back to getView as convertView
 * when it creates the next page. Subclasses only build or rebind views.
 */
package cn.zallero.sdk.ui.salvage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收页面 View 的 PagerAdapter：移除的页面放进回收列表，下次 getView 时作为 convertView 复用。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	protected Context mCtx;
	private final List<View> mRecycledViews = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the most recently removed view, or null when the pool is empty.
		View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// Pooled views keep their old content and position, so getView must rebind everything it
		// shows.
		mRecycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view.
		return view == object;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);
}
