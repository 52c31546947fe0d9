/*
 * Grid of community photo albums backed by a CommunityPhotosAdapter. Tapping any cell, whatever
 * its position or id, opens the activity photo grid screen titled actionPhotos, created through
 * CommActionFactory.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.CommunityPhotosAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragGridBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 活动相册
 */
public class FragCommunityPhotos extends FragGridBase {
    @Override
    protected void setListenerEvent(View parent, int position, long id) {
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.actionPhotos, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragActionPhotos));
    }

    @Override
    protected void launchNetTask() {
        setupListview(new CommunityPhotosAdapter(getActivity()));
    }

}
