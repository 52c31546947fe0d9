/*
 * Grid screen of activity photos: starting its load puts an ActionPhotosAdapter into the base
 * grid, and tapping a cell does nothing.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.ui.adapter.ActionPhotosAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragGridBase;

public class FragActionPhotos extends FragGridBase {

    @Override
    protected void setListenerEvent(View parent, int position, long id) {

    }

    @Override
    protected void launchNetTask() {
        setupListview(new ActionPhotosAdapter(getActivity()));
    }

}
