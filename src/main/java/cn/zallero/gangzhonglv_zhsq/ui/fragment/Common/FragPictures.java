/*
 * Shows a full-screen image gallery that opens at a position passed in the launching intent. The
 * host's title bar is hidden, and a three-button bar is inflated over the activity's content view.
 * The buttons close the screen, pass the selected position to the adapter's updateGallerData, or
 * call the adapter's sureFinalDelete.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Common;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.sdk.ui.imageWidge.CommonGalleryAdapter;
import cn.zallero.sdk.ui.imageWidge.DetialGallery;

public class FragPictures extends FragBase {
    private DetialGallery mGallery;
    private CommonGalleryAdapter mAdapter;
    private JuniorNormalActivity normalActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to JuniorNormalActivity hosts; initViews needs that host to
        // reach the title fragment.
        normalActivity = (JuniorNormalActivity) activity;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.common_gallery;
    }

    @Override
    protected void initViews(View view) {
        mGallery = (DetialGallery) view.findViewById(R.id.view_gallery);
        mAdapter = new CommonGalleryAdapter(getActivity());
        mGallery.setAdapter(mAdapter);
        // The starting index comes from the "ID" int extra and defaults to 0, the first image.
        int id = getActivity().getIntent().getIntExtra("ID", 0);
        mGallery.setSelection(id);
        // Hides the host's shared title bar so the gallery is not shown under it.
        normalActivity.getTitleFrag().getView().setVisibility(View.GONE);
    }

    @Override
    protected void setupListener(View view) {
        bottomViews();
    }

    private void bottomViews() {
        FrameLayout rootLayout = (FrameLayout) getActivity().findViewById(
                android.R.id.content);
        // Passing the content root inflates widget_photo into it, and View.inflate then returns
        // that root. The button lookups below therefore search the whole content view.
        View bottom = View.inflate(getActivity(), R.layout.widget_photo,
                rootLayout);
        rootLayout.setVisibility(View.VISIBLE);

        Button photo_bt_exit = (Button) bottom.findViewById(R.id.photo_bt_exit);
        photo_bt_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        Button photo_bt_del = (Button) bottom.findViewById(R.id.photo_bt_del);
        photo_bt_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getSelectedItemPosition returns -1 (INVALID_POSITION) when nothing is selected,
                // for example once the gallery has no items, so that case shows a toast instead.
                int index = mGallery.getSelectedItemPosition();
                if(index >=0){
                    mAdapter.updateGallerData(index);
                }else{
                    D.t(getActivity(), "没有图片要删除了,请点击确认按钮!");
                }
            }
        });

        Button photo_bt_enter = (Button) bottom
                .findViewById(R.id.photo_bt_enter);
        photo_bt_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter.sureFinalDelete();
            }
        });
    }

}
