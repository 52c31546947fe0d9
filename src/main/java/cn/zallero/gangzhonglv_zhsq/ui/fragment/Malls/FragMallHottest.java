/*
 * Shows a paged list of stores for one type id, fetched from the store-by-type endpoint with Type
 * "2". launchNetTask reads the type id from the fragment arguments and hooks pull-to-refresh to
 * refreshListData and load-more to loadMoreListData. loadNetData fills the list through a new
 * adapter. All three requests share the page counter and mMallsAdapter, and later calls reuse
 * both. Tapping a row opens that store's screen unless the store is not running.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.zallero.gangzhonglv_zhsq.Interface.OnLoadMoreListener;
import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallsAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

public class FragMallHottest extends FragListBase {

	/**
	 * Read from the arguments in launchNetTask and sent as TypeId in every request; it stays 0
	 * until launchNetTask has run.
	 */
	long typeId;
	private MallsAdapter mMallsAdapter;
	/**
	 * One-based page last requested: refresh resets it to 1, and load-more raises it first and
	 * lowers it again when that request fails.
	 */
	int page = 1;

	@Override
	protected void launchNetTask() {
		typeId = getArguments().getLong("cn.zallero.gangzhonglv.type.id");

		setListviewHeaderFooter( new OnRefreshListener() {
			@Override
			public void onRefreshAnimationEnd() {
			}

			@Override
			public void onRefresh(Object bizContext) {
				refreshListData();
			}
		},  new OnLoadMoreListener() {
			// 加载更多
			@Override
			public void onLoadMore() {
				loadMoreListData();
			}

		});

	}

	@Override
	protected void setListenerEvent(AdapterView adapterView, View view, int position, long id) {

		Adapter adapter = adapterView.getAdapter();

		// The row item is cast to StoreListContent, so the adapter must hold only that type.
		MallStoreListBean.StoreListContent item = (MallStoreListBean.StoreListContent) adapter.getItem(position);

		String title = item.StoreName;
		int storeId = item.StoreID;
		// A store that is not running gets a toast and no screen is opened.
		if(!item.isRunning()){
			D.t(getActivity(), R.string.this_store_stop);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("cn.zallero.gangzhonglv.storeid", storeId);
		// The factory builds the store fragment from the store id bundle, and the intent is titled
		// with the store name, which is also passed as the shopName extra.
		Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStore,bundle));
		intent.putExtra("shopName",title);
		JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
	}

	public void loadNetData() {

		// Parameters are set one key at a time, and the map returned by the final Page call is the
		// one handed to execNetTask.
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "" + typeId);
		lastPara("Type", "2");
		HashMap<String, String> para = lastPara("Page", "" + page);

		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				// Once the fragment is detached there is no activity for views or toasts, so the
				// reply is dropped.
				if(getActivity()==null||mallStoreListBean==null)return;
				if (mallStoreListBean.getData().success) {

					// Each success replaces the adapter with a new one over this page. This
					// request has no error listener, so a failed call changes nothing on screen.
					mMallsAdapter = new MallsAdapter(getActivity(), mallStoreListBean.content);
					setupListview(mMallsAdapter);
				}else{
					D.t(getActivity(), R.string.no_more_data);
				}
			}
		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}

	/**
	 * 加载更多
	 */
	private void loadMoreListData(){
		// Incremented before sending. For example, from page 2 the request asks for page 3, and a
		// failure sets it back to 2 so the next load-more asks for 3 again.
		page++;
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "" + typeId);
		lastPara("Type", "2");
		HashMap<String, String> para = lastPara("Page", "" + page);

		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				if(getActivity()==null||mallStoreListBean==null)return;
				if (mallStoreListBean.getData().success) {
					// An empty successful page only shows a toast, but the adapter is still
					// notified and the footer is closed.
					if(mallStoreListBean.content.size()==0){
						D.t(getActivity(), R.string.no_more_data);
					}else {
						mMallsAdapter.addMoreListData(mallStoreListBean.content);
					}
					mMallsAdapter.notifyDataSetChanged();
					// loadFinish is reached on every reply path past the activity check, so the
					// load-more footer is released whether the call succeeded, failed or erred.
					loadFinish();
				}else{
					page--;
					D.t(getActivity(), R.string.no_more_data);
					loadFinish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if(getActivity()==null)return;
				page--;
				D.t(getActivity(), R.string.common_check_netstatus);
				loadFinish();
			}
		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}

	/**
	 * 刷新
	 */
	private void refreshListData(){
		// Refresh always restarts at page 1, so a load-more after it asks for page 2.
		page = 1;
		lastPara("TouristID", UserInfo.getLoginBean().TouristID);
		lastPara("TypeId", "" + typeId);
		lastPara("Type", "2");
		HashMap<String, String> para = lastPara("Page", "1");

		getter.execNetTask(new Response.Listener<MallStoreListBean>() {
			@Override
			public void onResponse(MallStoreListBean mallStoreListBean) {
				if(getActivity()==null||mallStoreListBean==null)return;
				if (mallStoreListBean.getData().success) {


					// The adapter is created here if loadNetData has not yet made one; otherwise
					// its data is swapped for the first page.
					if(mMallsAdapter==null){
						mMallsAdapter = new MallsAdapter(getActivity(), mallStoreListBean.content);
					}else {
						mMallsAdapter.setListData(mallStoreListBean.content);
					}
					setupListview(mMallsAdapter);

					mMallsAdapter.notifyDataSetChanged();
					refreshFinish();
				}else{
					D.t(getActivity(), R.string.no_more_data);
					refreshFinish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Unlike load-more, a failed refresh leaves page at 1 because it was already reset
				// before sending.
				if(getActivity()==null)return;
				D.t(getActivity(), R.string.common_check_netstatus);
				refreshFinish();
			}
		}, MallStoreListBean.class, "/API/Client/Goods/GetStoreByTypeList.aspx", para, false);
	}

}
