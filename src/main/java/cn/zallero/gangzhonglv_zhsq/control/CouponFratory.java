/*
 * Wraps the single FragEnum choice in a new factory whose getRespFrag builds a fresh FragCapture
 * on each call.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.support.v4.app.Fragment;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Coupon.FragCapture;

public class CouponFratory implements IFactory {


    public enum FragEnum {
        FragCapture
    }

    private CouponFratory(FragEnum category) {
        mCurrFrag = category;
    }

    public static CouponFratory getInstance(FragEnum category) {
        return new CouponFratory(category);
    }

    private FragEnum mCurrFrag = null;

    @Override
    public Fragment getRespFrag() {
        Fragment fragment = null;
        // With one constant, any non-null category yields FragCapture; a null category throws
        // NullPointerException here.
        switch (mCurrFrag) {
            case FragCapture:
                fragment = new FragCapture();
                break;
        }
        return fragment;
    }
}
