/*
 * Pages two fixed fragments through a FragmentPagerAdapter, with tab titles taken from string
 * resources. The fragment array and the title array are paired by index, and the page count comes
 * from the title array. Both getItem and getPageTitle wrap the position modulo that count.
 * Returning POSITION_NONE makes the pager treat every page as removed whenever the data set
 * changes.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragComActionOne;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragComActionTwo;
import cn.zallero.gangzhonglv_zhsq.utils.D;

public class ComViewPagerAdapter extends FragmentPagerAdapter {

	/*
	 * 最新活动、我报名的活动的fragment
	 */
    private final Fragment[] mFragments = {
            new FragComActionOne(),new FragComActionTwo()
        };

    /*
     * title
     */
    private final int[] mTitles = { 
             R.string.latestAction , R.string.iApply
        };

    private int mCount = 0;
    private FragmentManager mFm;
    private Context mCtx;
    private final int TYPE_NEWEST = 0;
    private final int TYPE_APPLY = 1;

	public ComViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		mFm = fm;
        mCtx = context;
        // The count comes from the titles, so the two arrays must stay the same length or getItem
        // will index past the fragments.
        mCount = mTitles.length;
    
	}
	 @Override
     public Fragment getItem(int position) {
        	D.i(this," ComViewPagerAdapter getItem  position = " + position);
            // Example: position 3 with mCount 2 maps to index 1. The same fragment instances,
            // created along with the adapter, are returned on every call.
            return mFragments[position % mCount];
     }
    
    @Override
    public int getItemPosition(Object object) {
    	// After notifyDataSetChanged, every attached page is treated as gone and rebuilt.
    	return POSITION_NONE;
    }
   
    @Override
    public CharSequence getPageTitle(int position) {
            return mCtx.getString(mTitles[position % mCount]);
    }
    @Override
    public long getItemId(int position) {
            // The id returned here is the key FragmentPagerAdapter uses to find an existing
            // fragment in the manager.
            return position;
    }
    @Override
    public int getCount() {
            return mCount;
    }
    //空实现
    public void execNetTask(int position) {
    }
}
