/*
 * Builds one goods row of an order-details list. The constructor inflates the layout and looks up
 * its views, setData copies count, price, name and image from a cart goods bean, and getRootView
 * returns the row for a parent to add. setData relies on the view references that initView sets,
 * which the constructor guarantees.
 */
package cn.zallero.gangzhonglv_zhsq.ui.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.RoundImageView;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

public class PayDetailItem
{
    private LinearLayout rootView;
    TextView tvCount, tvPrice, tvName, tvMoney, tvShow;
    RoundImageView ivIcon;

    public PayDetailItem()
    {
        initView();
    }

    public void setData(NewShoppingCarBean.GoodBean data)
    {
        // Concatenating with an empty string makes the count a String, so setText never takes the
        // int overload that expects a resource id.
        tvCount.setText("" + data.getNumber());
        tvPrice.setText(data.Price);
        tvName.setText(data.Name);
        // All five text views are set to black on every bind, including tvMoney and tvShow, whose
        // text setData never sets.
        tvCount.setTextColor(BaseApplication.getmContext().getResources().getColor(R.color.black));
        tvPrice.setTextColor(BaseApplication.getmContext().getResources().getColor(R.color.black));
        tvName.setTextColor(BaseApplication.getmContext().getResources().getColor(R.color.black));
        tvMoney.setTextColor(BaseApplication.getmContext().getResources().getColor(R.color.black));
        tvShow.setTextColor(BaseApplication.getmContext().getResources().getColor(R.color.black));
        ivIcon.setDefaultImageResId(R.drawable.ic_launcher);
        NetImageUtils.LoadNetImgUrl(ivIcon,data.ImageUrl);
    }

    /**
     * This is public and called by the constructor; calling it again inflates a new root and
     * replaces every view reference.
     */
    public void initView()
    {
        rootView = (LinearLayout) View.inflate(BaseApplication.getmContext(),
                R.layout.adapter_myorder_details_goods, null);

        tvCount = (TextView) rootView.findViewById(R.id.tv_goods_count);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_goods_price);
        tvName = (TextView) rootView.findViewById(R.id.myorder_details_goods_name);

        ivIcon = (RoundImageView) rootView.findViewById(R.id.myorder_details_goods_image);

        tvMoney = (TextView) rootView.findViewById(R.id.tv_money_show);
        tvShow = (TextView) rootView.findViewById(R.id.tv_goods_count_show);

    }

    public LinearLayout getRootView()
    {
        return rootView;
    }
}
