/*
 * Supplies coupon rows to a list view from a caller-supplied list of coupon beans. The count is
 * zero when that list is null. Each row's layout is inflated once, and its child views are cached
 * in a holder stored as the view's tag. Every call to getView then rebinds the image URL, title,
 * money, type and date for the requested position.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.PersonMyCouponListBean;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class PersonMyCouponListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list reference is kept as is, so rows show whatever that list holds when the
     * view asks for them.
     */
    private ArrayList<PersonMyCouponListBean.MyCouponBean> mData;

    public PersonMyCouponListAdapter(Context context, ArrayList<PersonMyCouponListBean.MyCouponBean> mydata) {
        mContext = context;
        mData = mydata;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the coupon's own id, not its position.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A null view means no recycled row exists. The children are looked up once and cached in
        // the tag, so later reuse skips findViewById.
        if (view == null) {
            holder = new Holder();
            // With no parent passed, the layout params on the XML root are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mycoupon_item, null);
            holder.image = (NetworkImageView) view.findViewById(R.id.adapter_mycoupon_image);
            holder.title = (TextView) view.findViewById(R.id.adapter_mycoupon_title);
            holder.money = (TextView) view.findViewById(R.id.adapter_mycoupon_money);
            holder.type = (TextView) view.findViewById(R.id.adapter_mycoupon_type);
            holder.start_date = (TextView) view.findViewById(R.id.adapter_mycoupon_start_date);
            holder.end_date = (TextView) view.findViewById(R.id.adapter_mycoupon_end_date);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Binding runs for both new and recycled rows, so stale values from a recycled row are
        // overwritten.
        NetImageUtils.LoadNetImgUrl(holder.image, mData.get(position).getImageUrl());
        holder.title.setText(mData.get(position).getTitle());
        holder.money.setText(mData.get(position).getMoney());
        holder.type.setText(mData.get(position).getType());
        holder.start_date.setText(mData.get(position).getDate());
        return view;
    }

    /**
     * Cached child views for one row.
     */
    private class Holder {
        private Holder() {
        }

        private NetworkImageView image;
        private TextView title;
        private TextView money;
        private TextView type;
        private TextView start_date, end_date;
    }
}
