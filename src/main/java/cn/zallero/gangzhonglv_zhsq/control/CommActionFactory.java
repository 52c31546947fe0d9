/*
 * Maps a FragCommActionEnum value to a newly built fragment for the community-action screens.
 * getInstance wraps the chosen value in a fresh factory, and getRespFrag switches on it to
 * construct the matching fragment. Each getInstance call makes a new factory and each getRespFrag
 * call makes a new fragment, so nothing is shared or cached between calls.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.support.v4.app.Fragment;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragActionPhotos;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragComActionDetails;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragCommunityAction;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragCommunityPhotos;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragReplys;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragSaysAndReplys;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragSingleReply;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragWantToSay;

public class CommActionFactory implements IFactory {


    /**
     * Each of the eight constants has its own case in getRespFrag; a constant added here without a
     * case would leave getRespFrag returning null.
     */
    public enum FragCommActionEnum {
        FragCommunity, FragComActionDetails, FragSaysAndReplys,
        FragSinglReply, FragReplys,FragcommunityPhotos,FragActionPhotos,FragWantToSay
    }

    private CommActionFactory(FragCommActionEnum category) {
        mCurrFrag = category;
    }

    /**
     * Builds a new factory on every call rather than reusing one, and the category stays fixed for
     * that factory's lifetime.
     */
    public static CommActionFactory getInstance(FragCommActionEnum category) {
        return new CommActionFactory(category);
    }

    /**
     * The null initializer runs before the constructor body, so the category assigned there is the
     * one kept.
     */
    private FragCommActionEnum mCurrFrag = null;

    @Override
    public Fragment getRespFrag() {
        Fragment fragment = null;
        // Switching on a null category throws NullPointerException, which is what a factory from
        // getInstance(null) leads to here.
        switch (mCurrFrag) {
            case FragCommunity:
                fragment = new FragCommunityAction();
                break;
            case FragComActionDetails:
                fragment = new FragComActionDetails();
                break;
            case FragSaysAndReplys:
                fragment = new FragSaysAndReplys();
                break;
            // FragSinglReply builds FragSingleReply and FragcommunityPhotos builds
            // FragCommunityPhotos, so constant and class names do not match exactly.
            case FragSinglReply:
                fragment = new FragSingleReply();
                break;
            case FragReplys:
                fragment = new FragReplys();
                break;
            case FragWantToSay:
                fragment = new FragWantToSay();
                break;
            case FragcommunityPhotos:
                fragment = new FragCommunityPhotos();
                break;
            case FragActionPhotos:
                fragment = new FragActionPhotos();
                break;
        }
        return fragment;
    }
}
