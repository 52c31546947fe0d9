/*
 * Creates the mall and service fragments from a FragMallsEnum value and can hand them a Bundle of
 * arguments. getInstance stores the value in a new factory, and the two-argument overload also
 * parks its Bundle in a static field shared by every MallsFratory. The next getRespFrag call on
 * any instance attaches that Bundle to the fragment it builds and clears the field. Callers
 * passing arguments must call getRespFrag before another two-argument getInstance, because that
 * call replaces the pending Bundle.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragBuyerInfo;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallCart;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallCommitOrder;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallGoodsDetail;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallNewCart;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallServiceAppointment;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallServiceAppointmentSuccess;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallServiceDetails;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallServiceList;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallServiceSpecies;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallSpecies;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallStore;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallStoreCoupon;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallStoreIntroduce;

public class MallsFratory implements IFactory {


    public enum FragMallsEnum {
        FragMallSpecies,
        FragMallServiceList,
        FragMallServiceSpecies,
        FragMallServiceDetails,
        FragMallServiceAppointment,
        FragMallGoodsDetail,
        FragMallStore,
        FragMallCart,
        FragBuyerInfo,
        FragMallCommitOrder,
        FragMallStoreIntroduce,
        FragMallStoreCoupon,
        FragMallCartNew,
        FragMallServiceAppointmentSuccess

    }

    private MallsFratory(FragMallsEnum category) {
        mCurrFrag = category;
    }

    // Arguments handed to the next fragment created by getRespFrag(), then cleared.
    private static Bundle mBundle = null;

    /**
     * Because mBundle is static, this call replaces any Bundle not yet consumed, and passing null
     * discards it.
     */
    public static MallsFratory getInstance(FragMallsEnum category,
                                           Bundle bundle) {
        mBundle = bundle;
        return new MallsFratory(category);
    }

    /**
     * Leaves mBundle untouched, so a Bundle still pending from an earlier two-argument call goes
     * to the fragment this factory builds.
     */
    public static MallsFratory getInstance(FragMallsEnum category) {
        return new MallsFratory(category);
    }

    private FragMallsEnum mCurrFrag = null;

    @Override
    public Fragment getRespFrag() {

        Fragment fragment = null;
        // All fourteen constants have a case, so fragment is non-null after the switch for any
        // non-null category; a null category throws NullPointerException at the switch.
        switch (mCurrFrag) {
            case FragMallSpecies:
                fragment = new FragMallSpecies();
                break;
            case FragMallServiceList:
                fragment = new FragMallServiceList();
                break;
            case FragMallServiceSpecies:
                fragment = new FragMallServiceSpecies();
                break;
            case FragMallServiceDetails:
                fragment = new FragMallServiceDetails();
                break;
            case FragMallServiceAppointment:
                fragment = new FragMallServiceAppointment();
                break;
            case FragMallServiceAppointmentSuccess:
                fragment = new FragMallServiceAppointmentSuccess();
                break;
            case FragMallStore:
                fragment = new FragMallStore();
                break;
            case FragMallStoreIntroduce:
                fragment = new FragMallStoreIntroduce();
                break;
            case FragMallStoreCoupon:
                fragment = new FragMallStoreCoupon();
                break;
            case FragMallGoodsDetail:
                fragment = new FragMallGoodsDetail();
                break;
            case FragMallCart:
                fragment = new FragMallCart();
                break;
            case FragBuyerInfo:
                fragment = new FragBuyerInfo();
                break;
            case FragMallCommitOrder:
                fragment = new FragMallCommitOrder();
                break;
            // FragMallCartNew builds FragMallNewCart, a separate class from the FragMallCart built
            // above.
            case FragMallCartNew:
                fragment = new FragMallNewCart();
                break;
        }
        // Clearing after attaching means a second getRespFrag call, on this or another factory,
        // gets a fragment without arguments: getInstance(FragMallCart, b) followed by two
        // getRespFrag calls gives b to the first FragMallCart only.
        if (mBundle != null) {
            fragment.setArguments(mBundle);
            mBundle = null;
        }
        return fragment;
    }
}
