/*
 * Supplies a pager with Volley NetworkImageViews, one per URL, reusing views through a holder kept
 * in each view's tag. When infinite looping is enabled through setInfiniteLoop, getCount reports
 * Integer.MAX_VALUE and getPosition folds pager positions back into the list. Images load through
 * the shared ImageLoader and show the default resource until loaded, and clicks go to the
 * registered IPagerCallBack.
 */
package cn.zallero.sdk.ui.autoscrollviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.sdk.ui.salvage.RecyclingPagerAdapter;
import cn.zallero.sdk.utils.ListUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * 广告栏适配器
 */
public class NetworkImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<String> imageUrlList;
	private boolean isInfiniteLoop;
	/**
	 * Computed once in the constructor, whereas getCount re-reads the list size on every call.
	 */
	private int size;
	private int defImageId;				//替代图片
	private ImageLoader imageLoader;	//网络图片加载器
	private IPagerCallBack mListener;
	public NetworkImagePagerAdapter(Context context, List<String> imageUrlList, int defImageId) {
        this.context = context;
        this.mCtx = context;
		this.imageUrlList = imageUrlList;
		this.defImageId = defImageId;
        this.size = ListUtils.getSize(imageUrlList);
        isInfiniteLoop = false;
        imageLoader = ImageCacheManager.getInstance().getImageLoader();	//volley网络图片加载器
    }

    /**
     * In loop mode the huge count lets the pager scroll on in either direction without reaching an
     * end.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageUrlList);
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Example: with 5 URLs, pager position 12 maps to list index 12 % 5 = 2.
        return isInfiniteLoop ? position % size : position;
    }
 
    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A new view is built and configured once, and its holder is stored in the tag so recycled
        // views skip that setup.
        if (view == null) {
            holder = new ViewHolder();
            view = new NetworkImageView(context);
            holder.imageView = (NetworkImageView)view;	//网络图片视图
            holder.imageView.setDefaultImageResId(defImageId);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.imageView.setImageUrl(imageUrlList.get(getPosition(position)), imageLoader);	//加载每一张网络图片
        holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if(mListener != null){
	        	// Passes the raw pager position, not the list index, so in loop mode it can exceed
	        	// the list size.
	        	mListener.onItemPagerListener(position);//图片点击回调
	        }
			}
		});
        return view;
    }
 
    private static class ViewHolder {
    	NetworkImageView imageView;
    }
 
    /** @return the isInfiniteLoop */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }
 
    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public NetworkImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
    /**
     * 设置广告栏点击监听
     * @param listener
     */
    public void setOnPagerClick(IPagerCallBack listener) {
        mListener = listener;
    }
    /**
     *@define 定义一个图片点击回调接口
     */
    public interface IPagerCallBack {
    	public void onItemPagerListener(int position);
    }

}
