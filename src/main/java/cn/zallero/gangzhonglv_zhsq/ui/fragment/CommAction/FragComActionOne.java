/*
 * List tab at pager index 0, whose rows come from a CommunityShareAdapter built in mode 0. Tapping
 * a row opens either the activity photo grid or the activity detail screen with the activity id
 * and tab index as extras. Refresh and load-more both call execNetTask with this tab's index.
 * Refresh first resets the page counter to 1. The finish helpers pass any non-null response to
 * setData and then tell the base list that loading has ended.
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

public class FragComActionOne extends FragListBase implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page counters shared by every instance of this class, one row per tab. This fragment reads
     * and writes only row mCurrIndex, column 0, which is set back to 1 on refresh and on destroy.
     */
    public static int[][] mIdxPageNums = new int[3][1];
    private ArrayList<ActionsBean> mNewDatas = new ArrayList<ActionsBean>();

    private final int mCurrIndex = 0;
    private CommunityShareAdapter adapter;
    private boolean hasLoadMore = false;

    public FragComActionOne() {
    }

    @Override
    protected void launchNetTask() {
        // Registers this fragment as both the refresh listener and the load-more listener of the
        // base list, before the adapter is attached.
        setListviewHeaderFooter(this, this);
        adapter = new CommunityShareAdapter(getActivity(), 0);
        setupListview(adapter);
    }

    @Override
    public void setListenerEvent(View parent, int position, long id) {
        // The click position is one higher than the adapter index, so the row at position 1 maps
        // to item 0.
        ActionsBean bean = adapter.getItem(position - 1);
        // Release type "0" leads to the photo grid. Any other value, null included, opens the
        // details screen with the id turned into text, so id 42 becomes "42".
        if ("0".equals(bean.getReleaseType())) {
            JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.actionPhotos, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragActionPhotos));
        } else {
            int titleId = R.string.latestAction;
            String activityId = Long.toString(id);
            Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(titleId, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragComActionDetails));
            intent.putExtra(FragCommunityAction.ACTIVITY_ID, activityId);
            intent.putExtra(FragCommunityAction.TAB_INDEX, 0);
            JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
        }
    }

    public void execNetTask(int position) {
    }


    public void loadMoreFinish(CommActionListBean response) {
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
        D.i("ComViewPagerAdapter", new Object[]{"onresume " + this.getClass().getSimpleName()});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNewDatas.clear();
        mIdxPageNums[mCurrIndex][0] = 1;
    }

}
