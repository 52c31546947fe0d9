/*
 * Provides the shared title bar: a back area, a title text and right-hand slots (one text and two
 * images) that host screens fetch and configure. A tap on any of the three back views first
 * notifies an optional OnTitleMoreCommanderListener. It then calls onClickBack on the attached
 * activity, which must implement IViewBack. The right-slot getters hide the competing view, so a
 * caller that takes one slot does not show both.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;

public class FragViewTitle extends Fragment {

    private LinearLayout mBack;
    private TextView mTitle;
    private ImageView mBackImg;
    private TextView mBackText;
    private TextView mRightTv;
    private ImageView mRightImg;
    /**
     * Set in onAttach from the host activity; the back handlers call it without a null check.
     */
    private IViewBack mViewBack;
    private ImageView mRightImg_left;
    /**
     * Optional hook that runs before each back tap; it may be null.
     */
    public OnTitleMoreCommanderListener mTitleMoreCommanderListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_title_back, null);
        // Views are looked up and listeners wired before the view is returned. The accessors below
        // only work after onCreateView has run; before that their fields are null.
        initViews(view);
        setupListener();
        return view;
    }

    private void initViews(View view) {
        mBack = (LinearLayout) view.findViewById(R.id.view_back);
        mBackText = (TextView) view.findViewById(R.id.view_back_text);
        mTitle = (TextView) view.findViewById(R.id.view_title);
        mBackImg = (ImageView) view.findViewById(R.id.view_back_img);
        mRightTv = (TextView) view.findViewById(R.id.view_title_right_tv);
        mRightImg_left = (ImageView) view.findViewById(R.id.view_title_right_img_left);
        mRightImg = (ImageView) view.findViewById(R.id.view_title_right_img);
    }

    private void setupListener() {
        // All three back views run the same sequence, so a tap on the layout, the image or the
        // text behaves the same.
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mTitleMoreCommanderListener!=null){
                    mTitleMoreCommanderListener.onTitleMoreCommander();
                }
                mViewBack.onClickBack();
            }
        });
        mBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mTitleMoreCommanderListener!=null){
                    mTitleMoreCommanderListener.onTitleMoreCommander();
                }
                mViewBack.onClickBack();

            }
        });
        mBackText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mTitleMoreCommanderListener!=null){
                    mTitleMoreCommanderListener.onTitleMoreCommander();
                }
                mViewBack.onClickBack();
            }
        });
    }

    public void setBackText(int resid) {
        // getString needs the fragment to be attached to a context, so the resource-based setters
        // only work while it is attached.
        mBackText.setText(getString(resid));
    }

    public void setTitle(int title) {
        mTitle.setText(getString(title));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Taking the text slot hides mRightImg but leaves mRightImg_left as it is.
     */
    public TextView getRightTv() {
        if (mRightImg.getVisibility() == View.VISIBLE) {
            mRightImg.setVisibility(View.GONE);
        }
        return mRightTv;
    }

    /**
     * Hides the right text so it does not show alongside this image.
     */
    public ImageView getRightImg_Left() {
        if (mRightTv.getVisibility() == View.VISIBLE) {
            mRightTv.setVisibility(View.GONE);
        }
        return mRightImg_left;
    }

    public LinearLayout getBackLyt(){
        return mBack;
    }
    public ImageView getRightImg() {
        if (mRightTv.getVisibility() == View.VISIBLE) {
            mRightTv.setVisibility(View.GONE);
        }
        return mRightImg;
    }
    public String getTitleStr(){
        return mTitle.getText().toString();
    }

    public interface IViewBack {
        public void onClickBack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement IViewBack fails this cast with a ClassCastException
        // on attach.
        mViewBack = (IViewBack) activity;
    }

    /**
     * Replaces any previous listener; passing null stops the callback.
     */
    public void setOnTitleMoreCommanderListener(OnTitleMoreCommanderListener onTitleMoreCommanderListener){
        mTitleMoreCommanderListener = onTitleMoreCommanderListener;
    }

    public interface OnTitleMoreCommanderListener{
        void onTitleMoreCommander();
    }
}
