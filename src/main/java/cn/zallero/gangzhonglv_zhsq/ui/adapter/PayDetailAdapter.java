/*
 * Feeds an ExpandableListView with a payment breakdown. Each group is a store from the
 * shopping-cart model, and each child is one of that store's goods, read from the store's table
 * list. The store list is held by reference and replaced through setData, which triggers a redraw.
 * The count and id methods treat a null list or a null table as empty. The view methods bind
 * header rows through ExpandListViewGroupItem and goods rows through PayDetailItem, and a recycled
 * row reuses the item kept in its tag.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.ui.item.ExpandListViewGroupItem;
import cn.zallero.gangzhonglv_zhsq.ui.item.PayDetailItem;

import java.util.ArrayList;

public class PayDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Stored as given rather than copied, so the caller's list is what gets drawn; it may be null.
     */
    private ArrayList<NewShoppingCarBean.StoreBean> mData;

    public PayDetailAdapter(ArrayList<NewShoppingCarBean.StoreBean> data) {
        this.mData = data;
    }

    /**
     * Swaps in a whole new store list and asks the list view to rebuild its rows; passing null
     * leaves zero groups.
     */
    public void setData(ArrayList<NewShoppingCarBean.StoreBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if (mData != null) {
            // A store whose table is null reports no children, so only its header row is shown.
            ArrayList<NewShoppingCarBean.GoodBean> oneGroup = mData.get(groupPosition).table;
            size = oneGroup == null ? 0 : oneGroup.size();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData == null ? 0 : mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object child = 0;
        if (mData != null) {
            ArrayList<NewShoppingCarBean.GoodBean> oneGroup = mData.get(groupPosition).table;
            child = oneGroup == null ? 0 : oneGroup.get(childPosition);
        }
        return child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        long tag = 0;
        if (mData != null) {
            NewShoppingCarBean.StoreBean storeBean = mData.get(groupPosition);
            if (storeBean != null)
                tag = Long.valueOf(storeBean.StoreId);
        }
        return tag;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        long id = 0;
        if (mData != null) {
            ArrayList<NewShoppingCarBean.GoodBean> oneGroup = mData.get(groupPosition).table;
            if (oneGroup != null) {
                id = oneGroup.get(childPosition).goodsId;
            }
        }
        return id;
    }

    /**
     * Returning false tells the list view that the store and goods ids above may change when the
     * data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ExpandListViewGroupItem groupItem = null;
        // A null view means there is no row to reuse, so a new item is built and saved in the tag;
        // otherwise the item from the recycled row's tag is rebound.
        if (view == null) {
            groupItem = new ExpandListViewGroupItem();
            view = groupItem.getRootView();
            view.setTag(groupItem);
        } else {
            groupItem = (ExpandListViewGroupItem) view.getTag();
        }
        NewShoppingCarBean.StoreBean  oneGroup = mData.get(groupPosition);
        // Times arrives as text. Empty or null text leaves 0; anything else is parsed as a double
        // and truncated toward zero, so "2.9" gives 2. Text that is not a number makes
        // Double.valueOf throw NumberFormatException.
        int times = 0;
        if (TextUtils.isEmpty(oneGroup.Times)){
        }else{
            double temp = Double.valueOf(oneGroup.Times);
            times = (int) temp;
        }
        groupItem.setData(times, oneGroup.StoreName);
        // A clickable header consumes taps itself, so the list view does not expand or collapse
        // the group when it is tapped.
        view.setClickable(true);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // The list view only asks for child positions below getChildrenCount, so a store with a
        // null table never reaches this line.
        NewShoppingCarBean.GoodBean currentData = mData.get(groupPosition).table.get(childPosition);
        PayDetailItem childItem = null;
        if (view == null) {
            childItem = new PayDetailItem();
            view = childItem.getRootView();
            view.setTag(childItem);
        } else {
            childItem = (PayDetailItem) view.getTag();
        }
        childItem.setData(currentData);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Goods rows are display-only and do not report selection.
        return false;
    }
}
