/*
 * Maps OrderFratory.FragEnum to new order fragments: getInstance stores the value in a fresh
 * factory, and getRespFrag builds FragOrderDetails or FragComment to match it.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.support.v4.app.Fragment;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragComment;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrderDetails;

public class OrderFratory implements IFactory {


    public enum FragEnum {
        FragOrderDetails,FragComment
    }

    private OrderFratory(FragEnum category) {
        mCurrFrag = category;
    }

    public static OrderFratory getInstance(FragEnum category) {
        return new OrderFratory(category);
    }

    private FragEnum mCurrFrag = null;

    @Override
    public Fragment getRespFrag() {
        Fragment fragment = null;
        // Both constants have cases, so any non-null category yields a fragment; a null category
        // throws NullPointerException at this switch.
        switch (mCurrFrag) {
            case FragOrderDetails:
                fragment = new FragOrderDetails();
                break;
            case FragComment:
                fragment = new FragComment();
                break;
        }
        return fragment;
    }
}
