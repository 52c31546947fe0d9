/*
 * Supplies three tabbed fragments (nearest, hottest and faves lists) for a pager, and hands each
 * of them the same type id under one Bundle key. The pager gets fragments through instantiateItem,
 * whose result replaces the array slot. loadFragmentData later calls loadNetData on whichever
 * fragment occupies the chosen slot.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallFaves;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallHottest;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallNearest;

public class MallSpeciesPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;
	private int[] mTitle = new int[] { R.string.nearest, R.string.hottest, R.string.faves };
	private Context mContext;

	public MallSpeciesPagerAdapter(Context context, FragmentManager fm, long id) {
		super(fm);
		mContext = context;
		fragments = new Fragment[] { new FragMallNearest(), new FragMallHottest(), new FragMallFaves() };
		// One Bundle instance is shared by all three fragments, so they all read the same id.
		Bundle bundle = new Bundle();
		bundle.putLong("cn.zallero.gangzhonglv.type.id", id);
		fragments[0].setArguments(bundle);
		fragments[1].setArguments(bundle);
		fragments[2].setArguments(bundle);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mContext.getString(mTitle[position]);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The FragmentManager may return a fragment that is already attached instead of the one
		// built here; storing it keeps loadFragmentData pointed at the live instance.
		fragments[position] = (Fragment) super.instantiateItem(container, position);
		return fragments[position];
	}
	
	public void loadFragmentData(int position) {
		// Any position outside 0 to 2 falls to default and loads nothing.
		switch (position) {
		case 0:
			FragMallNearest fragment = (FragMallNearest) fragments[0];
			fragment.loadNetData();
			break;

		case 1:
			FragMallHottest fragment2 = (FragMallHottest) fragments[1];
			fragment2.loadNetData();
			break;

		case 2:
			FragMallFaves fragment3 = (FragMallFaves) fragments[2];
			fragment3.loadNetData();
			break;

		default:
			break;
		}
		
	}

}
