/*
 * Pull-to-refresh callbacks: onRefresh starts a reload, and onRefreshAnimationEnd follows the
 * header collapsing.
 */
package cn.zallero.gangzhonglv_zhsq.Interface;

/**
 * 下拉刷新的监听
 */
public interface OnRefreshListener {
	void onRefresh(Object bizContext);

	void onRefreshAnimationEnd();
}
