/*
 * Binds a list of goods to rows showing a picture, name, price and spec, and lets the user add a
 * good to a local cart and raise or lower its count. On each bind the row looks up the cart entry
 * for the logged-in tourist ID and the good's Id through the Dao singleton. If an entry is found,
 * the count controls appear with the stored number; if not, only the add button shows. The click
 * handlers write to the Dao first, and only on success do they update the row and broadcast the
 * unit price, flagged as add or subtract, so that a receiver listening on a fixed action can keep
 * a running total. The count shown in the TextView is the value parsed for the next change.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.GoodListBean;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class MallGoodsListAdapter extends BaseAdapter {
    /**
     * Held by reference from setData; a null list gives zero rows and a null item.
     */
    private ArrayList<GoodListBean.GoodListContent> mListData;
    private Context mContext;

    public MallGoodsListAdapter(Context context, ArrayList<GoodListBean.GoodListContent> data) {
        this.mContext = context;
        setData(data);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after swapping data.
     */
    public void setData(ArrayList<GoodListBean.GoodListContent> data) {
        this.mListData = data;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Declared final so the listeners below can capture it. The listeners are set again on
        // every bind, so a recycled view always acts on the good it currently shows.
        final GoodListBean.GoodListContent mCurrentData = mListData.get(position);
        // Usual view holder: inflate and look up the children once, then reuse them through the
        // view's tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_goods_item, null);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.adapter_mall_goods_image);
            holder.title = (TextView) convertView.findViewById(R.id.adapter_mall_goods_title);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_mall_goods_money);
            holder.addCart = (ImageView) convertView.findViewById(R.id.adapter_mall_goods_add);
            holder.layout = convertView.findViewById(R.id.adapter_mall_goods_layout);
            holder.layout_add = (ImageView) convertView.findViewById(R.id.adapter_mall_goods_layout_add);
            holder.layout_count = (TextView) convertView.findViewById(R.id.adapter_mall_goods_layout_count);
            holder.layout_minus = (ImageView) convertView.findViewById(R.id.adapter_mall_goods_layout_minus);
            holder.standard = (TextView) convertView.findViewById(R.id.adapter_mall_goods_standard);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(mCurrentData.Name);
        holder.imageView.setDefaultImageResId(R.drawable.ic_launcher);
        String locationUrl = mCurrentData.ImageUrl;
        NetImageUtils.LoadNetImgUrl(holder.imageView,locationUrl);
        holder.money.setText(mCurrentData.Price);
        holder.standard.setText(mCurrentData.Standard);
        Dao dao = Dao.getInstance();
        // The cart lookup runs on every bind and decides which controls are visible and what count
        // they start with.
        LocalShoppingCartBean localBean = dao.doQueryOne(UserInfo.getLoginBean().TouristID,mCurrentData.Id);
        if(localBean!=null){
            holder.layout.setVisibility(View.VISIBLE);
            holder.addCart.setVisibility(View.GONE);
            holder.layout_count.setText(localBean.getmGoodNumber());
        }else {
            holder.layout.setVisibility(View.GONE);
            holder.addCart.setVisibility(View.VISIBLE);
            // Resets the count to 1 so a recycled view does not keep another good's number.
            holder.layout_count.setText("1");
        }
        // Final copy of the holder for the anonymous listeners to capture.
        final Holder holderRef = holder;
        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long tag = 0;
                Dao dao = Dao.getInstance();
                LocalShoppingCartBean localBean = new LocalShoppingCartBean();
                localBean.setmTouristId(UserInfo.getLoginBean().TouristID);
                localBean.setmGoodId(mCurrentData.Id + "");
                localBean.setmGoodNumber("1");
                String supperId = UserInfo.getmUser().getAreaId()+"";
                localBean.setmAreaId(supperId);
                // A result of -1 is treated as failure and shows a toast. Any other result
                // switches to the count controls and adds one unit price to the total. New entries
                // always start at number 1.
                tag = dao.doInsert(localBean);
                if (tag == -1) {
                    D.t(mContext,"插入失败");
                }else{
                    holderRef.layout.setVisibility(View.VISIBLE);
                    holderRef.addCart.setVisibility(View.GONE);
                    // Rebinds the list so visibility and count are read back from the stored
                    // entry.
                    notifyDataSetChanged();
                    sendAddBroadcast(mCurrentData.Price);
                }
            }
        });
        holder.layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current count is parsed from the displayed text, e.g. "3" becomes 4, is
                // stored as "4" and is then shown. If the update returns 0, a toast appears and
                // the display is left as it was.
                int count = Integer.valueOf(holderRef.layout_count.getText().toString());
                count++;
                int tag = 0;
                Dao dao = Dao.getInstance();
                tag = dao.doUpdateGoodNumber(UserInfo.getLoginBean().TouristID,mCurrentData.Id + "",
                        count + "");
                if(tag==0){
                    D.t(mContext,"增加失败");
                }else{
                    holderRef.layout_count.setText(count+"");
                    notifyDataSetChanged();
                    sendAddBroadcast(mCurrentData.Price);
                }
            }
        });
        holder.layout_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.valueOf(holderRef.layout_count.getText().toString());
                int tag = 0;
                Dao dao = Dao.getInstance();
                // At count 1, minus deletes the cart entry instead of storing 0, and the row
                // switches back to the add button. If the delete returns 0, nothing changes and no
                // message is shown. At higher counts the number drops by one, e.g. from 3 to 2.
                if(count == 1){
                    tag = dao.doDelete(UserInfo.getLoginBean().TouristID,mCurrentData.Id);
                    if(tag!=0){
                        holderRef.addCart.setVisibility(View.VISIBLE);
                        holderRef.layout.setVisibility(View.GONE);
                        sendMinusBroadcast(mCurrentData.Price);
                    }
                }else{
                    count--;
                    tag = dao.doUpdateGoodNumber(UserInfo.getLoginBean().TouristID,mCurrentData.Id + "",
                            count + "");
                    if(tag==0){
                        D.t(mContext,"减少数据失败");
                    }else{
                        holderRef.layout_count.setText(count+"");
                        sendMinusBroadcast(mCurrentData.Price);
                    }
                }
                // Rebinds the list whether or not the database call succeeded.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    // flag 1 = add to total money
    private void sendAddBroadcast(String addCash){
        // Double.valueOf throws on a price that is null or not numeric, and in that case no
        // broadcast is sent. The cash extra carries the price string unchanged.
        Utils.roundDouble(Double.valueOf(addCash));
        // The same action serves both add and subtract; receivers tell them apart by the flag
        // extra.
        Intent addIntent = new Intent("cn.zallero.gangzhonglv.totalmoney.receiver");
        addIntent.putExtra("cn.zallero.gangzhonglv.totalmoney.receiver.flag",1);
        addIntent.putExtra("cn.zallero.gangzhonglv.totalmoney.receiver.cash",addCash);
        mContext.sendBroadcast(addIntent);
    }

    // flag 0 = subtract from total money
    private void sendMinusBroadcast(String minusCash){
        // As with adding, the price string itself is sent, and parsing it first throws before
        // sending if it is not numeric.
        Utils.roundDouble(Double.valueOf(minusCash));
        Intent minusIntent = new Intent("cn.zallero.gangzhonglv.totalmoney.receiver");
        minusIntent.putExtra("cn.zallero.gangzhonglv.totalmoney.receiver.flag",0);
        minusIntent.putExtra("cn.zallero.gangzhonglv.totalmoney.receiver.cash",minusCash);
        mContext.sendBroadcast(minusIntent);
    }


    /**
     * layout holds the minus, count and add controls and is always toggled opposite to addCart.
     */
    class Holder {
        private NetworkImageView imageView;
        private TextView title;
        private TextView money;
        private ImageView addCart;
        private View layout;
        private ImageView layout_minus;
        private TextView layout_count;
        private ImageView layout_add;
        private TextView standard;
    }
}
