/*
 * Abstract base fragment for tabbed pages. onCreateView inflates a shared layout with a ViewPager
 * and a TabPageIndicator, then calls launchNetTask. When a subclass has its FragmentPagerAdapter,
 * setupPagerView attaches it, binds the indicator to the pager and reports each page selection to
 * both the indicator and setListenerEvent. A clear-then-chain map builds request parameters.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.views.TpViewPager.TabPageIndicator;

import java.util.HashMap;

/**
 * 基类
 *
 * @ FragPagerBase.java
 */
public abstract class FragPagerBase extends Fragment {
    public ViewPager mPager;
    public TabPageIndicator mIndicator;
    private HashMap<String, String> mParas = new HashMap<String, String>();
    protected FragmentPagerAdapter mAdapter;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.frag_comm_pager_lyt, null);
        mPager = (ViewPager) mView.findViewById(R.id.pager);
        mIndicator = (TabPageIndicator) mView
                .findViewById(R.id.indicator);
        launchNetTask();
        return mView;
    }

    protected abstract void launchNetTask();


    protected void setupPagerView(FragmentPagerAdapter adapter) {
        this.mAdapter = adapter;
        // Must run after onCreateView, since mPager and mIndicator are assigned only there; before
        // that, this throws NullPointerException.
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
        // A ViewPager keeps one listener set this way, replacing any earlier one, so this listener
        // relays each selected position to the indicator and then to the subclass.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                mIndicator.onPageSelected(position);
                setListenerEvent(position);
            }
        });
    }


    protected abstract void setListenerEvent(int position);


    /**
     * Clears earlier entries and adds userid when hasId is true; addPara and lastPara extend the
     * chain.
     */
    public FragPagerBase getParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("userid", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    public FragPagerBase addPara(String key, String value) {

        mParas.put(key, value);
        return this;
    }

    public HashMap<String, String> lastPara(String key, String value) {

        mParas.put(key, value);
        return mParas;
    }

}
