/*
 * Maps a FragUserEnum value to a newly constructed fragment for the user screens, from the
 * location selection steps and login through the personal pages. getInstance wraps the value in a
 * new factory on each call. getRespFrag switches on that value and returns a fresh fragment,
 * keeping no state between calls. It also builds FragComActionOne, which is imported from the
 * CommAction fragment package rather than the Users package.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.support.v4.app.Fragment;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragComActionOne;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragAlipaySuccess;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragBuildSelected;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragCitySelected;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragCommnitySeleted;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragHouseNumSelected;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragLogin;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonAbout;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonChangeHousesInformation;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonChangeName;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonChangePhone;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonFeedback;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCoupon;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCouponDetails;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyDynamic;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonServiceAgreement;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonalCenter;

public class UserFactory implements IFactory {


    /**
     * Several constants differ from the class they build: FragSelectCity gives FragCitySelected,
     * FragVillage gives FragCommnitySeleted, FragBuild gives FragBuildSelected and FragHouseNumber
     * gives FragHouseNumSelected.
     */
    public enum FragUserEnum {
        FragSelectCity, FragVillage, FragBuild, FragHouseNumber,
        FragLogin, FragPersonalCenter,FragPersonChangeHousesInformation,
        FragPersonChangePhone,FragPersonChangeName,FragPersonMyCoupon,
        FragPersonFeedback,FragPersonMyDynamic,FragComActionOne,FragPersonAbout,
        FragPersonMyCouponDetails,FragAlipaySuccess,FragPersonServiceAgreement
    }

    /**
     * The constructor can only be reached through getInstance, so every factory carries the
     * category chosen there.
     */
    private UserFactory(FragUserEnum category) {
        mCurrFrag = category;
    }

    public static UserFactory getInstance(FragUserEnum category) {
        return new UserFactory(category);
    }

    /**
     * Its null initializer runs before the constructor body, so the stored category is whatever
     * getInstance received, which may itself be null.
     */
    private FragUserEnum mCurrFrag = null;

    @Override
    public Fragment getRespFrag() {
        Fragment fragment = null;
        // Each of the seventeen constants has a case, so the result is non-null for a non-null
        // category. A null category throws NullPointerException here, and a constant added to the
        // enum without a case would leave fragment null.
        switch (mCurrFrag) {
            case FragSelectCity:
                fragment = new FragCitySelected();
                break;
            case FragVillage:
                fragment = new FragCommnitySeleted();
                break;
            case FragBuild:
                fragment = new FragBuildSelected();
                break;
            case FragHouseNumber:
                fragment = new FragHouseNumSelected();
                break;
            case FragLogin:
                fragment = new FragLogin();
                break;
            case FragPersonalCenter:
                fragment = new FragPersonalCenter();
                break;
            case FragPersonChangeHousesInformation:
                fragment = new FragPersonChangeHousesInformation();
                break;
            case FragPersonChangePhone:
                fragment = new FragPersonChangePhone();
                break;
            case FragPersonChangeName:
                fragment = new FragPersonChangeName();
                break;
            case FragPersonMyCoupon:
                fragment = new FragPersonMyCoupon();
                break;
            case FragPersonFeedback:
                fragment = new FragPersonFeedback();
                break;
            case FragPersonMyDynamic:
                fragment = new FragPersonMyDynamic();
                break;
            // This is the only case that builds a fragment from the CommAction package instead of
            // Users.
            case FragComActionOne:
                fragment = new FragComActionOne();
                break;
            case FragPersonAbout:
                fragment = new FragPersonAbout();
                break;
            case FragPersonMyCouponDetails:
                fragment = new FragPersonMyCouponDetails();
                break;
            case FragAlipaySuccess:
                fragment = new FragAlipaySuccess();
                break;
            case FragPersonServiceAgreement:
                fragment = new FragPersonServiceAgreement();
                break;
        }
        return fragment;
    }
}
