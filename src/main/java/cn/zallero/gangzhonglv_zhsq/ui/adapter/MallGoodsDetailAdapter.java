/*
 * Supplies the rows of a goods detail list: row 0 hosts an auto-scrolling picture carousel, row 1
 * shows the goods' name, price and description, and each later row shows one detail picture. The
 * constructor sorts the goods' photos by their Type code into carousel URLs and detail picture
 * names. It then sets the row count to the number of detail pictures plus two. getView chooses the
 * layout from the position alone, and for row 0 it commits a carousel fragment into the inflated
 * view through the FragmentManager that was passed in.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MallGoodsDetailsBean;
import cn.zallero.gangzhonglv_zhsq.model.NewGoodDetailBean;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;
import cn.zallero.sdk.ui.autoscrollviewpager.AutoScrollViewpagerNetImgFragment;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsDetailAdapter extends BaseAdapter {
    private Activity mCtx;
    /**
     * Row count. It stays 0, so the list is empty, when no bean is given or when the bean has no
     * carousel pictures, no detail pictures and no text entries.
     */
    private int mSize = 0;
    private NewGoodDetailBean mGoodsData;

    /**
     * Full URLs built from Type "2" photos; these are handed to the carousel fragment.
     */
    private ArrayList<String> mScrollPics = new ArrayList<String>();
    /**
     * Type "3" photo names, passed unchanged to the image loader, one row each from position 2 on.
     */
    private ArrayList<String> mInfoPics = new ArrayList<String>();
    private List<MallGoodsDetailsBean.Contents> mContents = new ArrayList<>();
    private int mCommentsSize = 0;

    private FragmentManager mManager;

    private int mDetailPic = 0;

    public MallGoodsDetailAdapter(Activity ctx, FragmentManager manager,
            NewGoodDetailBean goodDetail) {
        this.mCtx = ctx;
        this.mManager = manager;
        if (null != goodDetail) {
            this.mGoodsData = goodDetail;
            List<NewGoodDetailBean.PhotoContent> pathsList = mGoodsData.content.photo;
            if (pathsList != null && pathsList.size() > 0) {
                for (int i = 0; i < pathsList.size(); i++) {
                    if ("2".equals(pathsList.get(i).Type)) {
                        // Carousel entries get a fixed upload prefix in front of the photo name;
                        // detail entries do not.
                        mScrollPics.add("http://images.example:9587/upload/" + pathsList.get(i).PhotoName);
                    } else if ("3".equals(pathsList.get(i).Type)) {
                        mInfoPics.add(pathsList.get(i).PhotoName);
                    }
                }
            }
            // Count is the detail pictures plus the carousel row and the text row, e.g. 3 Type "3"
            // photos give mSize 5 and positions 0 to 4. Rows 0 and 1 are counted even when one of
            // these lists is empty.
            if (mScrollPics.size() != 0 || mInfoPics.size() != 0 || mGoodsData.content.content.size() != 0) {
                this.mSize = mInfoPics.size();
                this.mSize++;
                mSize++;
            }

        }
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Position decides the layout: 0 is the carousel, 1 is the text, and 2 and up are detail
        // pictures.
        if (position == 0) {
            view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_mall_goods_ads, null);
            initLunbo();
        } else if (position == 1) {
            view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_mall_goods_details, null);
            Holder holder = new Holder();
            holder.name = (TextView) view.findViewById(R.id.tv_goodsname);
            holder.price = (TextView) view.findViewById(R.id.mall_goods_price);
            holder.des = (TextView) view.findViewById(R.id.mall_goods_details);
            // Text is filled in only when there is exactly one text entry, and an empty field
            // keeps whatever text the layout already has.
            if(mGoodsData.content.content.size()==1){
                NewGoodDetailBean.TextContent textContent = mGoodsData.content.content.get(0);
                if(!TextUtils.isEmpty(textContent.Name)){
                    holder.name.setText(textContent.Name);
                }
                if(!TextUtils.isEmpty(textContent.Price)){
                    holder.price.setText(textContent.Price);
                }
                if(!TextUtils.isEmpty(textContent.Describe)){
                    holder.des.setText(textContent.Describe);
                }
            }
        } else {
            view = LayoutInflater.from(mCtx).inflate(R.layout.view_screen_with_netimg, null);
            NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.common_screen_with_netImg);
            // Position 2 maps to mInfoPics index 0, so the last position, mSize - 1, maps to the
            // last picture.
            int index = position -2;
            sCaleRatioImage(imageView);
            NetImageUtils.LoadNetImgUrl(imageView,mInfoPics.get(index),true);
        }
        return view;
    }

    class Holder {
        TextView name;
        TextView price;
        TextView des;
    }

    class HolderCo {
        TextView coment;
        RatingBar leRat;
        TextView name;
        TextView time;
    }

    /**
     * Gives the picture a 16:9 box at full width, with its height derived from the screen width.
     * For example, a 1080 px wide screen gives 607.5, which is truncated to 607. Each side gets a
     * 10 px margin.
     */
    private void sCaleRatioImage(NetworkImageView imageView){
        float height = mCtx.getWindowManager().getDefaultDisplay().getWidth() / 16.0f * 9.0f;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
        params.setMargins(10, 10, 10, 10);
        imageView.setLayoutParams(params);
    }

    /**
     * Runs only when there are carousel URLs. It replaces whatever fragment sits in the
     * life_service_ads container with a new one built from those URLs, a line drawable and a
     * 0.5625 (9/16) ratio. A new transaction is committed each time row 0 is bound.
     */
    private void initLunbo(){
        if (mScrollPics != null && mScrollPics.size() > 0) {
            AutoScrollViewpagerNetImgFragment autoScrollViewpagerNetImgFragment = AutoScrollViewpagerNetImgFragment.newInstance(
                    mScrollPics,
                    R.drawable.deliver_line,
                    0.5625f);
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.replace(R.id.life_service_ads, autoScrollViewpagerNetImgFragment);
            transaction.commit();
        }
    }
}
