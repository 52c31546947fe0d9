/*
 * Abstract base fragment. onCreateView gets the activity's NetDataGetter, inflates the layout id
 * returned by initLayoutId, then calls initViews and setupListener on that view, in that order. A
 * reusable request-parameter map is reset by getParas or getCapParas and filled by chained addPara
 * and lastPara calls. isPaused follows the pause and resume callbacks.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import java.util.HashMap;

public abstract class FragBase extends Fragment {
    /**
     * There is one map per fragment, and lastPara returns this same instance, so a later getParas
     * or getCapParas empties a map that a caller still holds.
     */
    protected HashMap<String, String> mParas = new HashMap<>();
    public NetDataGetter getter;
    public View view;

    /**
     * False until the first onPause; true between onPause and the next onResume.
     */
    public boolean isPaused;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        this.getter = NetDataGetter.getInstance(getActivity());
        view = inflater.inflate(initLayoutId(), null);
        initViews(view);
        setupListener(view);
        return view;
    }

    protected abstract int initLayoutId();

    protected abstract void initViews(View view);

    protected abstract void setupListener(View view);

    /**
     * Each chain starts by clearing old entries. For example,
     * getParas(true).addPara("page","1").lastPara("size","10") yields userid, page and size.
     */
    protected FragBase getParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("userid", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    /**
     * Works like getParas, but the user id is stored under the key UserID.
     */
    protected FragBase getCapParas(final boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("UserID", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    public FragBase addPara(final String key,
                                  final String value) {
        mParas.put(key, value);
        return this;
    }

    public HashMap<String, String> lastPara(final String key,
                                            final String value) {
        mParas.put(key, value);
        return mParas;
    }

    /**
     * 设置染色
     *
     * @param view
     * @param colorId
     */
    public void setColorToView(View view, int colorId){
        Utils.setColorToView(getActivity().getBaseContext(), view, colorId);
    }
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }
}
