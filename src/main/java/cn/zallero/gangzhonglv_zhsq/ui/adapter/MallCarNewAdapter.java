/*
 * Backs an expandable shopping cart list in which each group is a store and each child is a goods
 * line. The caller passes in the total label, the fee labels and the footer views, then seeds the
 * running goods total with setTotalMoney. When a child's quantity editor reports a new nonzero
 * count, the adapter writes the count to the local database. It then adds the price difference to
 * the running total, refreshes the labels through showTotalMoney and stores the count in the bean.
 * A count of zero goes to the OnNumberZeroListener instead. setData re-checks whether each store
 * has a delivery time and enables or disables the footer's buy button to match.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.ui.item.ExpandListViewChildItem;
import cn.zallero.gangzhonglv_zhsq.ui.item.ExpandListViewGroupItem;
import cn.zallero.gangzhonglv_zhsq.ui.views.EditVariousView;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import java.util.ArrayList;

public class MallCarNewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private TextView mAllMoney = null;
    private View shoppingFooter = null;
    /**
     * Shared by every child row: getChildView overwrites it for each row it binds, and edit
     * callbacks overwrite it again, so it holds no value for any one row.
     */
    private int mAmount = 0;
    private ArrayList<NewShoppingCarBean.StoreBean> mData;
    private TextView totalGoodMoney;
    private TextView expressShow;
    private View footer;
    private boolean notDeliver;
    private OnNumberZeroListener mOnNumberZeroListener;

    private float mMoney;
    private LayoutInflater mInflater;

    /**
     * Running goods total for the whole cart. It starts from setTotalMoney and changes only by the
     * differences applied in the edit callback.
     */
    private double moneyCount;

    /**
     * Call this before any quantity edit, because the callbacks adjust this value by deltas and
     * never recompute it from the data.
     */
    public void setTotalMoney(double money) {
        this.moneyCount=money;
    }

    /**
     * Re-checks the buy button after every data change; shoppingFooter is set only by the
     * constructor, so the adapter must be constructed before this is used.
     */
    public void setData(ArrayList<NewShoppingCarBean.StoreBean> mData) {
        this.mData = mData;
        invalidFooter();
    }

    /**
     * The buy button is disabled when there is no data or when any store has an empty delivery
     * time, and a toast is shown in the second case. An empty list leaves notDeliver false and
     * enables it.
     */
    private void invalidFooter() {
        if (mData==null) {
            shoppingFooter.findViewById(R.id.view_bottom_one).setEnabled(false);
        } else {
            notDeliver = false;
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.isEmpty(mData.get(i).Times)) {
                    notDeliver = true;
                }
            }
            if (notDeliver) {
                shoppingFooter.findViewById(R.id.view_bottom_one).setEnabled(false);
                D.t(BaseApplication.getmContext(), "有商店没有派送员,无法购买");
            } else {
                shoppingFooter.findViewById(R.id.view_bottom_one).setEnabled(true);
            }
        }
    }

    public MallCarNewAdapter(Context context, ArrayList<NewShoppingCarBean.StoreBean> data,
                             TextView totalMoney, View shopFooter, TextView totalGoodMoney, TextView express,
                             View footer) {
        this.footer = footer;
        this.totalGoodMoney = totalGoodMoney;
        this.expressShow = express;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mAllMoney = totalMoney;
        shoppingFooter = shopFooter;
        mData = data;
    }

    /**
     * Returns a boxed 0 rather than a goods bean when the data or the store's table is null, so
     * callers must check the type.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mData != null) {
            ArrayList<NewShoppingCarBean.GoodBean> oneGroup = mData.get(groupPosition).table;
            if (oneGroup != null) {
                return oneGroup.get(childPosition);
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        if (mData != null) {
            ArrayList<NewShoppingCarBean.GoodBean> oneGroup = mData.get(groupPosition).table;
            if (oneGroup != null) {
                return oneGroup.get(childPosition).goodsId;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mData != null) {
            ArrayList<NewShoppingCarBean.GoodBean> oneGroup = mData.get(groupPosition).table;
            if (oneGroup != null) {
                return oneGroup.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandListViewChildItem childItem;
        // Unlike getChild, this reads the table without null checks and expects the group to hold
        // at least childPosition + 1 goods.
        final NewShoppingCarBean.GoodBean currentData = mData.get(groupPosition).table.get(childPosition);
        if (convertView == null) {
            childItem = new ExpandListViewChildItem(currentData.ImageUrl);
            convertView = childItem.getmRootView();
            convertView.setTag(childItem);
        } else {
            childItem = (ExpandListViewChildItem) convertView.getTag();
        }
        childItem.setData(currentData);

        // mAmount and mMoney are set from the bound row only to fill its quantity and line-price
        // fields; the callback below resets mAmount before using it.
        mAmount = currentData.getNumber();

        childItem.editView.setInitNum(mAmount);
        mMoney = Float.parseFloat(currentData.Price) * mAmount;
        childItem.mMoney.setText(Strings.floatToString(mMoney));

        childItem.mEditText.setText("" + mAmount);
        // A listener is added on every bind, with the goods id as text; what happens to earlier
        // listeners depends on EditVariousView.
        childItem.editView.addListener(new EditVariousView.IEditListener() {
            @Override
            public void onEditChange(int num) {
                if (num == 0) {
                    // The listener must be set before any quantity can reach zero, since it is
                    // called here without a null check.
                    mOnNumberZeroListener.onNumberZero(groupPosition, childPosition);
                } else {
                    //更新数据库
                    Dao dao = Dao.getInstance();
                    LocalShoppingCartBean bean = new LocalShoppingCartBean();

                    bean.setmGoodId("" + currentData.goodsId);
                    bean.setmGoodNumber("" + num);
                    bean.setmTouristId(UserInfo.getLoginBean().TouristID);
                    bean.setmAreaId("" + UserInfo.getmUser().getAreaId());

                    dao.doUpdateGoodNumber(bean);

                    // This must read the stored count before setNumber below updates it, or the
                    // difference would always be zero.
                    mAmount = currentData.getNumber();
                    // Only the difference from the old count is applied. For example, with price
                    // "2.5", a stored count of 3 and a new count of 5, it adds 2 × 2.5 = 5.0 to
                    // the total; going from 5 back to 3 subtracts 5.0.
                    if (mAmount > num) {// 减去差
                        double money = (mAmount - num)* Float.parseFloat(currentData.Price);
                        money = Utils.roundDouble(money);
                        mMoney -= money;
                        moneyCount -= money;
                    } else if (mAmount < num) {
                        double money = (num - mAmount)* Float.parseFloat(currentData.Price);
                        money = Utils.roundDouble(money);
                        mMoney += money;
                        moneyCount += money;
                    }
                    showTotalMoney();
                    // The new count is stored only after the total is adjusted, so the next edit
                    // measures its difference from this count.
                    mData.get(groupPosition).table.get(childPosition).setNumber(num);
                    notifyDataSetChanged();
                    return;
                }
            }
        }, Long.toString(currentData.goodsId));
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData == null ? 0 : mData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        if (mData != null) {
            NewShoppingCarBean.StoreBean storeBean = mData.get(groupPosition);
            if (storeBean != null) {
                return Long.valueOf(storeBean.StoreId);
            }
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandListViewGroupItem groupItem;
        if (convertView == null) {
            groupItem = new ExpandListViewGroupItem();
            convertView = groupItem.getRootView();
            convertView.setTag(groupItem);
        } else {
            groupItem = (ExpandListViewGroupItem) convertView.getTag();
        }
        NewShoppingCarBean.StoreBean oneGroup = mData.get(groupPosition);
        int minute;
        if (TextUtils.isEmpty(oneGroup.Times)) {
            minute = 0;
        } else {
            // The delivery time is parsed as a double and cut to whole minutes, so "12.8" shows as
            // 12 and an empty value as 0. Text that is not a number throws NumberFormatException.
            double temp = Double.valueOf(oneGroup.Times);
            minute = (int) temp;
        }
        groupItem.setData(minute, oneGroup.StoreName);
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Compares the rounded goods total with the login's free-delivery threshold. For example, with
     * a fee of 5 and a threshold of 50, goods of 30 show a total of 35 and a fee of 5, while goods
     * of 60 show 60 and a fee of "0".
     */
    private void showTotalMoney() {
        moneyCount = Utils.roundDouble(moneyCount);
        D.w("总金额是.." + moneyCount);
        Double expressFee = Double.valueOf(UserInfo.getLoginBean().ExpressFee);
        Double freeNumber = Double.valueOf(UserInfo.getLoginBean().FreeNumber);
        // This is checked before the zero case, so a threshold of 0 or less sends a zero total
        // here and keeps the footer visible.
        if (moneyCount >= freeNumber) {
            Double allMoney = Utils.roundDouble(moneyCount);
            mAllMoney.setText("" + allMoney);
            Double goodTotal = Utils.roundDouble(moneyCount);
            totalGoodMoney.setText("" + goodTotal);
            expressShow.setText("0");
        } else if (moneyCount == 0) {
            Double allMoney = Utils.roundDouble(moneyCount);
            mAllMoney.setText("" + allMoney);
            footer.setVisibility(View.INVISIBLE);
        } else {
            double total = moneyCount + expressFee;
            Double allMoney = Utils.roundDouble(total);
            mAllMoney.setText("" + allMoney);
            Double goodTotal = Utils.roundDouble(moneyCount);
            totalGoodMoney.setText("" + goodTotal);
            expressShow.setText("" + expressFee);
        }
    }

    /**
     * Must be set before any quantity can drop to zero; the listener gets the group and child
     * positions of the row whose count reached zero.
     */
    public void setOnNumberZeroListener(OnNumberZeroListener mOnNumberZeroListener) {
        this.mOnNumberZeroListener = mOnNumberZeroListener;
    }

    public interface OnNumberZeroListener {
        void onNumberZero(int grouPositon, int childPosition);
    }
}
