/*
 * Abstract base fragment for an expandable list. onCreateView gets the NetDataGetter, inflates a
 * shared layout that holds the ExpandableListView, and calls launchNetTask only on a fresh start.
 * Once a subclass has an adapter, setupListview attaches it and routes child clicks to
 * setListenerEvent. A clear-then-chain map builds request parameters, as in the other bases.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;

import java.util.HashMap;

/**
 * 基类
 *
 * @ FragExpandListBase.java
 */
public abstract class FragExpandListBase extends Fragment {

    protected ExpandableListView mListView;
    /**
     * Private, so subclasses reach its contents only through lastPara, which returns the map
     * itself.
     */
    private HashMap<String, String> mParas = new HashMap<String, String>();
    protected BaseExpandableListAdapter mAdapter;
    public NetDataGetter getter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getter = NetDataGetter.getInstance(getActivity());
        View view = inflater.inflate(R.layout.frag_base_expand_listview, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.share_ListView);


        // A non-null savedInstanceState means the fragment is being recreated from saved state,
        // and in that case no request is started here.
        if (savedInstanceState == null) {
            launchNetTask();
        }
        return view;
    }

    protected abstract void launchNetTask();


    public void setupListview(BaseExpandableListAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter == null) {
            new ClassCastException("adapter == null , need initial adapter before setuplistview ");
        } else {
            mListView.setAdapter(mAdapter);
            mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    setListenerEvent(parent,v,groupPosition,childPosition,id);
                    // Returning true marks the child click as handled, so the list does no further
                    // default handling for it.
                    return true;
                }
            });
        }
    }

    ;

    /**
     * Clears earlier entries and adds userid when hasId is true; unlike getCapParas here, it is
     * public.
     */
    public FragExpandListBase getParas(boolean hasId) {
        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("userid", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    /**
     * Works like getParas, but the user id is stored under UserID.
     */
    protected FragExpandListBase getCapParas(boolean hasId) {

        if (mParas.size() > 0) {
            mParas.clear();
        }
        if (hasId) {
            mParas.put("UserID", UserInfo.getLoginBean().Id);
        }
        return this;
    }

    public FragExpandListBase addPara(String key, String value) {

        mParas.put(key, value);
        return this;
    }

    public HashMap<String, String> lastPara(String key, String value) {

        mParas.put(key, value);
        return mParas;
    }

    protected abstract void setListenerEvent(ExpandableListView parent, View view, int groupPosition, int childPosition, long id);

    }
