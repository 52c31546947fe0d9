/*
 * Drops a full-width list under the mall title bar with the store categories from the server,
 * followed by a fixed service entry. Choosing an entry opens that screen and closes the current
 * activity. The list starts with the service entry alone. When the category request succeeds, each
 * category is inserted ahead of that entry in server order, and mSpecies is kept parallel to the
 * list's first rows. openSpecies relies on that alignment: a position below the category count is
 * a category, and any other position is the service entry.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.model.MallSpeciesBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * 商城标题栏 "其他" 的弹窗：标题栏下列出商店分类和 "服务"，点一项换到那个分类的界面。
 */
public class PopupWindows_mallSpecies extends PopupWindow {

    private final FragmentActivity mActivity;
    /**
     * Categories in the same order as the first rows of mNames; empty until the request answers.
     */
    private final ArrayList<MallSpeciesBean.SpeciesContent> mSpecies = new ArrayList<MallSpeciesBean.SpeciesContent>();
    private final ArrayAdapter<String> mNames;

    /** 在 parent（标题栏）下方弹出 */
    public static PopupWindows_mallSpecies getInstance(FragmentActivity activity, ViewGroup parent) {
        PopupWindows_mallSpecies popup = new PopupWindows_mallSpecies(activity);
        popup.showAsDropDown(parent);
        return popup;
    }

    private PopupWindows_mallSpecies(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_mall_species, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside the list closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 先只有 "服务"，商店分类取到后插在它前面
        mNames = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        mNames.add(activity.getString(R.string.service_catogory));
        ListView list = (ListView) view.findViewById(R.id.popup_mall_species_list);
        list.setAdapter(mNames);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSpecies(position);
            }
        });

        NetDataGetter.getInstance(activity).execNetTask(new Response.Listener<MallSpeciesBean>() {
            @Override
            public void onResponse(MallSpeciesBean response) {
                // A failed or null answer leaves only the service entry, which still opens its
                // screen.
                if (response == null || !response.getData().hasSucc()) {
                    return;
                }
                for (int i = 0; i < response.content.size(); i++) {
                    mSpecies.add(response.content.get(i));
                    // Inserting at index i keeps server order and pushes the service entry down:
                    // with three categories it ends at position 3.
                    mNames.insert(response.content.get(i).getName(), i);
                }
            }
        }, MallSpeciesBean.class, "/API/Client/Goods/GetStoreTypeList.aspx", null, false);
    }

    /** 打开选中的分类，代替当前界面 */
    private void openSpecies(int position) {
        // Example: with two categories, positions 0 and 1 open category screens and position 2
        // opens the service list. Before the answer arrives, position 0 is the service entry.
        if (position < mSpecies.size()) {
            MallSpeciesBean.SpeciesContent species = mSpecies.get(position);
            Bundle args = new Bundle();
            args.putLong("cn.zallero.gangzhonglv.type.id", species.getId());
            JumpActivityUtils.getIntance(mActivity).toJuniorScreen(species.getName(),
                    MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallSpecies, args));
        } else {
            JumpActivityUtils.getIntance(mActivity).toJuniorScreen(mActivity.getString(R.string.service_catogory),
                    MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceList));
        }
        dismiss();
        // Finishing the host activity makes the chosen screen replace it rather than stack on top
        // of it.
        mActivity.finish();
    }
}
