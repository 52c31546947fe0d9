/*
 * Inflates the shopping-cart child row layout from the application context and keeps references to
 * its title, money, image, quantity editor and count field. setData fills the title and starts a
 * network image load. The public fields let callers fill the money and quantity views themselves.
 */
package cn.zallero.gangzhonglv_zhsq.ui.item;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.EditVariousView;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

public class ExpandListViewChildItem
{
    private LinearLayout mRootView;
    public TextView mTitle, mMoney;
    NetworkImageView mImageView;

    public EditVariousView editView;

    public EditText mEditText;

    /**
     * The imageUrl argument is only passed to initView, which does not read it; the image comes
     * from setData instead.
     */
    public ExpandListViewChildItem(String imageUrl)
    {
        initView(imageUrl);
    }


    private void initView(String imageUrl)
    {
        mRootView = (LinearLayout) View.inflate(BaseApplication.getmContext(),
                R.layout.item_expandlistview_child, null);
        mTitle = (TextView) mRootView.findViewById(R.id.shopping_title);
        mMoney = (TextView) mRootView.findViewById(R.id.shopping_money);
        mImageView = (NetworkImageView) mRootView.findViewById(R.id.shopping_image);
        editView = (EditVariousView) mRootView.findViewById(R.id.edit_various_id);
        mEditText = (EditText) mRootView.findViewById(R.id.shopping_count);
    }

    public LinearLayout getmRootView()
    {
        return mRootView;
    }

    public void setData(NewShoppingCarBean.GoodBean data)
    {
        mTitle.setText(data.Name);
        // Setting the default first lets the launcher icon show until the network image loads, or
        // in its place if the load fails.
        mImageView.setDefaultImageResId(R.drawable.ic_launcher);
        NetImageUtils.LoadNetImgUrl(mImageView,data.ImageUrl);
    }

}
