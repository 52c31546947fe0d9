/*
 * List tab at pager index 1, filled by a CommunityShareAdapter in mode 1. Every row tap opens the
 * activity detail screen titled iApply, with the row id as text and tab index 1 as extras. Refresh
 * resets this class's page counter to 1 and, like load-more, calls execNetTask with index 1. The
 * finish helpers forward a non-null response to setData and then end the base list's loading
 * state.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.content.Intent;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.model.ActionsBean;
import cn.zallero.gangzhonglv_zhsq.model.CommActionListBean;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.CommunityShareAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import java.util.ArrayList;

public class FragComActionTwo extends FragListBase implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Because this array is static, it is separate from FragComActionOne's array of the same name
     * and shared by every instance of this class; only row 1, column 0 is used here.
     */
    public static int[][] mIdxPageNums = new int[3][1];

    private final int mCurrIndex = 1;
    private boolean hasLoadMore = false;
    private ArrayList<ActionsBean> mEnrollDatas = new ArrayList<ActionsBean>();

    public FragComActionTwo() {
    }

    @Override
    protected void launchNetTask() {
        setListviewHeaderFooter(this, this);
        setupListview(new CommunityShareAdapter(getActivity(), 1));
    }

    @Override
    public void setListenerEvent(View parent, int position, long id) {
        int titleId = R.string.iApply;
        String actionId = Long.toString(id);
        Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(titleId, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragComActionDetails));
        intent.putExtra(FragCommunityAction.ACTIVITY_ID, actionId);
        // Sends 1, where FragComActionOne sends 0 under the same key.
        intent.putExtra(FragCommunityAction.TAB_INDEX, mCurrIndex);
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
    }

    public void execNetTask(int position) {

    }


    private void loadMoreFinish(CommActionListBean response) {
        if (response != null) {
            setData(response);
        }
        loadFinish();
    }

    @Override
    public void onLoadMore() {
        hasLoadMore = true;
        execNetTask(mCurrIndex);
    }

    private void refreshData(CommActionListBean response) {
        if (response != null) {
            setData(response);
        }
        // Runs whether or not a response arrived, so a null response still ends the refresh state.
        refreshFinish();
    }

    @Override
    public void onRefresh(Object view) {
        hasLoadMore = false;
        mIdxPageNums[mCurrIndex][0] = 1;
        execNetTask(mCurrIndex);
    }

    @Override
    public void onRefreshAnimationEnd() {

    }

    public void setData(CommActionListBean resp) {

    }

    @Override
    public void onResume() {
        super.onResume();
        D.i("ComViewPagerAdapter", new Object[]{" onresume " + this.getClass().getSimpleName()});
    }

}
