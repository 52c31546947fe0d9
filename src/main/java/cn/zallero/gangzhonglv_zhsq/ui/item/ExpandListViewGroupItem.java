/*
 * Inflates the shop group-header layout for an expandable list and fills its shop-name and
 * delivery-estimate text from setData.
 */
package cn.zallero.gangzhonglv_zhsq.ui.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;

public class ExpandListViewGroupItem
{
    private RelativeLayout mRootView;
    private TextView mShopName;
    private TextView estimateTime;

    public ExpandListViewGroupItem()
    {
        initView();
    }

    private void initView()
    {
        mRootView = (RelativeLayout) View.inflate(
                BaseApplication.getmContext(), R.layout.item_expandlistview_group, null);
        mShopName = (TextView) mRootView.findViewById(R.id.shopping_shopname);
        estimateTime = (TextView) mRootView.findViewById(R.id.tv_adapter_mall_shopping_estimate_time);
    }

    public void setData(int time,  String shopName)
    {
        // A null shop name shows as empty text rather than as the word null.
        mShopName.setText(shopName==null?"":shopName);
        // A time of 0 shows the no-courier message; any other value is appended in minutes, so 25
        // gives 预计送单时间:25分钟.
        estimateTime.setText(time==0?"无派送员派送": "预计送单时间:" + time+"分钟");
    }

    public RelativeLayout getRootView()
    {
        return mRootView;
    }

}
