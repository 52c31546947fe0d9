/*
 * Pager screen that hosts the community activity tabs through a ComViewPagerAdapter and loads each
 * tab's data only on its first visit. mIndexs records which tabs have been loaded. Tab 0 is marked
 * and loaded at launch. A later tab switch either starts the first load of that tab or resumes its
 * existing fragment.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zallero.gangzhonglv_zhsq.ui.adapter.ComViewPagerAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragPagerBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;

public class FragCommunityAction extends FragPagerBase {

    /**
     * One flag per tab, set to 1 once loaded; only tab indices 0 and 1 fit.
     */
    private int[] mIndexs = new int[2];
    public final static String TAB_INDEX = "tab_index";
    public final static String ACTIVITY_ID = "activity_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void launchNetTask() {
        setupPagerView(new ComViewPagerAdapter(getActivity(), getActivity().getSupportFragmentManager()));
        mIndexs[0] = 1;
        ((ComViewPagerAdapter) (mAdapter)).execNetTask(0);
    }

    @Override
    public void setListenerEvent(int currIndex) {
        if (mIndexs[currIndex] != 1) {
            mIndexs[currIndex] = 1;
            ((ComViewPagerAdapter) (mAdapter)).execNetTask(currIndex);
        } else {
            mAdapter.getItem(currIndex).onResume();
        }
        D.i(this,getClass().getSimpleName() + " setListenerEvent position = " + currIndex);
    }
}
