/*
 * Called when a list or grid first reaches its end, to fetch the next page.
 */
package cn.zallero.gangzhonglv_zhsq.Interface;

/**
 * 上拉加载更多的监听
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
