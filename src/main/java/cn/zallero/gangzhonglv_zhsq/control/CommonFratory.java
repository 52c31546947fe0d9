/*
 * Turns a FragEnum choice into a new fragment: getInstance stores the choice in a fresh factory,
 * and getRespFrag constructs FragMainSecond for FragMain or FragPictures for FragPictures.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.support.v4.app.Fragment;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragMainSecond;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragPictures;

public class CommonFratory implements IFactory {


    public enum FragEnum {
        FragMain, FragPictures
    }

    private CommonFratory(FragEnum category) {
        mCurrFrag = category;
    }

    public static CommonFratory getInstance(FragEnum category) {
        return new CommonFratory(category);
    }

    private FragEnum mCurrFrag = null;

    @Override
    public Fragment getRespFrag() {
        Fragment fragment = null;
        // Both constants are covered, so the result is non-null for any non-null category; a null
        // category throws NullPointerException at this switch.
        switch (mCurrFrag) {
            case FragMain:
                fragment = new FragMainSecond();
                break;
            case FragPictures:
                fragment = new FragPictures();
                break;
        }
        return fragment;
    }
}
