/*
 * Shows the shopping-cart rows and keeps the cart footer and the shared total-price view in step
 * with the quantities. The adapter wraps a list of cart items; getCount shows or hides the footer,
 * getView binds each row and attaches a quantity listener. When a quantity changes, the listener
 * either hands a zero to the registered OnNumberZeroListener or saves the new number through Dao,
 * adjusts the total shown in the money TextView by the price difference, and rebinds the list. The
 * total lives only as text in that view, so it must already hold a parsable number.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.ShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.EditVariousView;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

/**
 * The money and footer views are owned by the caller; this adapter only writes to them.
 */
public class MallCartAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ShoppingCarBean.ShoppingBean> mData;
    /**
     * The money and amount fields are shared by every row, so after binding they hold the values
     * of the last row bound.
     */
    private float mMoney;
    private TextView mAllMoney = null;
    private View shoppingFooter = null;
    private int mAmount = 0;
    private OnNumberZeroListener mOnNumberZeroListener;

    public MallCartAdapter(Context context, ArrayList<ShoppingCarBean.ShoppingBean> data, TextView money, View footer) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mAllMoney = money;
        this.shoppingFooter = footer;
        setData(data);
    }

    /**
     * Stores the caller's list as it is; edits made through the rows change that same list.
     */
    public void setData(ArrayList<ShoppingCarBean.ShoppingBean> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Counting also sets the footer visibility, so the footer is hidden whenever the list is
        // null or empty; the footer must not be null.
        int count = 0;
        if (mData != null && mData.size() > 0) {
            shoppingFooter.setVisibility(View.VISIBLE);
            count = mData.size();
        } else {
            shoppingFooter.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the goods id, not the position, as the row id.
        return mData.get(position).goodsId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_mall_shopping, null);
            mHolder.estimateTime = (TextView) convertView.findViewById(R.id.tv_adapter_mall_shopping_estimate_time);
            mHolder.shopName = (TextView) convertView.findViewById(R.id.shopping_shopname);
            mHolder.title = (TextView) convertView.findViewById(R.id.shopping_title);
            mHolder.money = (TextView) convertView.findViewById(R.id.shopping_money);
            mHolder.imageView = (NetworkImageView) convertView.findViewById(R.id.shopping_image);
            mHolder.editView = (EditVariousView) convertView.findViewById(R.id.edit_various_id);
            mHolder.mEditText = (EditText) convertView.findViewById(R.id.shopping_count);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // Each row is rebound in full because a recycled view still shows the previous item.
        String imgUrl = mData.get(position).ImageUrl;
        NetImageUtils.LoadNetImgUrl(mHolder.imageView,imgUrl);
        mHolder.shopName.setText(mData.get(position).StoreName);
        mHolder.title.setText(mData.get(position).Name);
        int minute = (int) mData.get(position).Times;
        mHolder.estimateTime.setText("预计送单时间:" + minute + "分钟");
        mAmount = mData.get(position).getNumber();
        mHolder.editView.setInitNum(mAmount);
        // Row subtotal is price times quantity, e.g. price "12.5" with 2 items gives 25.0; a price
        // that is not a number throws here.
        mMoney = (Float.parseFloat(mData.get(position).Price)) * mAmount;
        mHolder.money.setText(Strings.floatToString(mMoney));
        mHolder.mEditText.setText(mData.get(position).getNumber() + "");
        // The goods id is passed as the listener key with the callback.
        mHolder.editView.addListener(new EditVariousView.IEditListener() {
            @Override
            public void onEditChange(int number) {
                // A zero is not saved here; the registered listener decides what to do, and it
                // must be set before any row reaches zero.
                if (number == 0) {
                    mOnNumberZeroListener.onNumberZero(position);
                } else {
                    // The new quantity is written to local storage for the current tourist and
                    // area id before the totals change.
                    Dao dao = Dao.getInstance();
                    ShoppingCarBean.ShoppingBean currentBean = mData.get(position);
                    LocalShoppingCartBean localBean = new LocalShoppingCartBean();
                    localBean.setmGoodId(currentBean.goodsId + "");
                    localBean.setmGoodNumber(number + "");
                    localBean.setmTouristId(UserInfo.getLoginBean().TouristID);
                    String supperId = UserInfo.getmUser().getSupperId(1);
                    localBean.setmAreaId(supperId);
                    dao.doUpdateGoodNumber(localBean);
                    // Reads the old quantity before it is overwritten, so the difference can be
                    // applied to the total.
                    mAmount = mData.get(position).getNumber();
                    // The total is taken from the displayed text, e.g. "30.0" with price "2.5"
                    // going from 3 to 5 gives 30.0 + 2 * 2.5 = 35.0.
                    float allMoney = Float.parseFloat(mAllMoney.getText().toString());
                    if (mAmount > number) {
                        float money = (mAmount - number) * (Float.parseFloat(currentBean.Price));
                        mMoney = mMoney - money;
                        allMoney -= money;
                    } else if (mAmount < number) {
                        float money = (number - mAmount) * (Float.parseFloat(currentBean.Price));
                        mMoney = mMoney + money;
                        allMoney += money;
                    }
                    mAllMoney.setText(Strings.floatToString(allMoney));
                    // Saving the number and calling notifyDataSetChanged rebinds the row, which
                    // recomputes its subtotal from the new quantity.
                    mData.get(position).setNumber(number);
                    MallCartAdapter.this.notifyDataSetChanged();
                }
            }
        }, Long.toString(mData.get(position).goodsId));
        return convertView;
    }

    public void setOnNumberZeroListener(OnNumberZeroListener listener) {
        this.mOnNumberZeroListener = listener;
    }

    /**
     * Lets the owning screen handle a quantity of zero, for example by removing the item.
     */
    public static interface OnNumberZeroListener {
        void onNumberZero(int position);
    }

    public class Holder {
        private NetworkImageView imageView;
        private TextView shopName;
        private TextView title;
        private TextView money;
        private EditText mEditText;
        private EditVariousView editView;
        private TextView estimateTime;
    }
}
