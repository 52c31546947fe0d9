/*
 * Home list screen built from a MyHomeAdapter that is given the child fragment manager. When
 * loading starts, it hides the right-hand image in the title bar of the hosting MainActivity.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MyHomeAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;

public class FragMyHome extends FragListBase {

    private ImageView rightImg;
    private MainActivity normalActivity;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        normalActivity = (MainActivity) activity;
    }

    public void onResume() {
        super.onResume();
    }

    private void initTitle() {
        rightImg = normalActivity.getTitleFrag().getRightImg();
        rightImg.setVisibility(View.GONE);
    }

    @Override
    protected void launchNetTask() {
    	initTitle();
        setupListview(new MyHomeAdapter(getActivity(),getChildFragmentManager()));
    }

    @Override
    protected void setListenerEvent(View parent, int position, long id) {
    }

}
