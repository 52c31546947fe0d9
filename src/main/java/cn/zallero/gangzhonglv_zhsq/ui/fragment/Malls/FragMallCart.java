/*
 * Shows the shopping cart. On start it reads the locally stored cart entries and sends their goods
 * ids, the current location and a city id to the server. It then fills the list adapter with the
 * returned goods, taking each quantity from the local entry at the same position. The total is
 * price times quantity, shown in a footer bar attached to the activity's content view. The buy
 * button packs ids, quantities and names into an intent for the buyer info screen. When the
 * adapter reports a zero quantity, a dialog confirms deleting that local row and the cart is
 * requested again.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.ShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallCartAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.DialogUtils;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.LocationUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragMallCart extends FragListBase{

	/**
	 * Compared with the total parsed back from the footer text to stop an order worth nothing.
	 */
	private float zero = 0;
	public static final String GOODS_NAME = "goodsName";
	public static final String SHOPPING = "shopping";
	public static final String GOODS_AMOUNT = "goodsAmount";
	public static final String GOODS_INFORMATION = "goods_information";
	private MallCartAdapter mCartAdapter;
	
	private View view;
	private View shopFooter;
	private TextView totalMoney;
	private Button buy;
	private StringBuffer goodsData;
	private StringBuffer goodsName;

	@Override
	protected void launchNetTask() {
		//加载底部结算栏
		FrameLayout rootLayout = (FrameLayout) getActivity().findViewById(android.R.id.content);
		// Passing the content frame as root attaches the footer bar over the whole screen, and the
		// frame itself is returned, so the views below are looked up from it.
		view = View.inflate(getActivity(), R.layout.frag_mall_cart_footer, rootLayout);
		shopFooter = view.findViewById(R.id.frag_shopping_footer);
		totalMoney = (TextView) view.findViewById(R.id.view_shopping_totalmoney);
		buy = (Button)view.findViewById(R.id.view_bottom_one);
		
		//添加脚布局：保持底部空间
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom_blank, null);
		// A blank footer row leaves room so the last cart item is not hidden under the overlaid
		// bar.
		mListView.addFooterView(v);
		// Converts 15dp to rounded pixels; at density 2 this is 30 + 0.5 = 30.5, cast to 30.
		mListView.setDividerHeight((int) (15 * getResources().getDisplayMetrics().density + 0.5f));
		// The adapter starts without data and is given the total text and footer views to update.
		mCartAdapter = new MallCartAdapter(getActivity(),null, totalMoney,shopFooter);
		setupListview(mCartAdapter);
		
		mCartAdapter.setOnNumberZeroListener(new MallCartAdapter.OnNumberZeroListener() {
			@Override
			public void onNumberZero(final int position) {
				
				final Dialog dialog = DialogUtils.initDialog(R.layout.dialog_text, getActivity());
				DialogUtils.addListener(new DialogUtils.IDialogListener() {
					@Override
					public void onPositiveButton(View v) {
						dialog.dismiss();
						//删除此条记录
						Dao dao = Dao.getInstance();
						List<LocalShoppingCartBean> allData = dao.doQueryAll();
						// The position is used as an index into the full local query, so it
						// matches a row by its place in the database order.
						LocalShoppingCartBean bean = allData.get(position);
						dao.doDelete(bean);//数据库中数据已删除
						// Requests the cart again so the list and total are rebuilt without the
						// deleted row.
						execNetTask();//重新请求
					}
					
					@Override
					public void onNegativeButton(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * 店铺信息监听器
	 */
	@Override
	protected void setListenerEvent(View l, int position, long id) {
		//查看店铺详情
		JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(getString(R.string.store_name), MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStore));
	}

	/**
	 * 处理购买的按钮
	 */
	private void initShoppingCartBtns(final ShoppingCarBean response) {
		
		totalMoney.setText(Strings.floatToString(getTotalMoney(response)));
		buy.setText(R.string.submit_order);
		buy.setEnabled(true);
		buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Strings.isFastClick()){
					// A total of zero disables the button and shows a message instead of opening
					// the order screen.
					if (Float.parseFloat(totalMoney.getText().toString()) == zero) {
						buy.setEnabled(false);
						D.t(getActivity(), R.string.notBuy);

					} else {
						// Fresh buffers on each click keep earlier clicks from adding to the same
						// text.
						goodsData = new StringBuffer();
						goodsName = new StringBuffer();
						ArrayList<ShoppingCarBean.ShoppingBean> data = response.getContent();
						for (int i = 0; i < data.size(); i++) {
							// Each item adds "id,number;" and its name plus "+". Goods 5 ×2 and 7
							// ×1 give "5,2;7,1;", trimmed afterwards to "5,2;7,1".
							goodsData.append(data.get(i).goodsId).append(",")
									.append(data.get(i).getNumber()).append(";");
							goodsName.append(data.get(i).Name).append("+");
						}
						
						resetBufferData();
						
						Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(
								R.string.life_buyer_info, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragBuyerInfo));

						intent.putExtra("money", totalMoney.getText()
								.toString());
						intent.putExtra(GOODS_INFORMATION,
								goodsData.toString());
						intent.putExtra(GOODS_NAME, goodsName.toString());
						JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
					}
				}
			}
		});
		
		mCartAdapter.setData(response.getContent());
		mCartAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Drops the one trailing separator from each buffer. An empty buffer is left as it is.
	 */
	private void resetBufferData() {
		if (goodsData.length()>0) {
			goodsData.deleteCharAt(goodsData.length()-1);
		}
		if (goodsName.length()>0) {
			goodsName.deleteCharAt(goodsName.length()-1);
		}
	}
	
	private void execNetTask() {
		UserInfo.getLoginBean().TouristID = "1"; //临时用户ID
		final List<LocalShoppingCartBean> localShoppingCartBeans = Dao.getInstance().doQueryAll();
		StringBuilder sb = new StringBuilder();
		//组装所有goodId
		for (int i = 0; i < localShoppingCartBeans.size(); i++) {
			sb.append(localShoppingCartBeans.get(i).getmGoodId());
			// Commas go only between ids, so an empty cart sends an empty string.
			if (i != localShoppingCartBeans.size()-1) {
				sb.append(",");
			}
		}
		
		lastPara("GoodsId", sb.toString());
		lastPara("Ulat", LocationUtils.getInstance().getLatitude()+"");
		lastPara("Ulongs", LocationUtils.getInstance().getLongitude()+"");
		// Only the map returned by the last call is kept and passed as the request parameters.
		HashMap<String, String> params = lastPara("CityId", UserInfo.getmUser().getSupperId(0)+"");

		NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<ShoppingCarBean>() {
			@Override
			public void onResponse(final ShoppingCarBean response) {
				// The fragment may be detached by the time the response arrives, and then nothing
				// is updated.
				if(getActivity()==null)
					return;
				if(!response.getData().hasSucc()){
					return;
				}
				
				if(response.getContent()!=null&&response.getContent().size()>0){
					for(int i=0;i<response.getContent().size();i++){
						// Quantities come from the local rows captured before the request, paired
						// by index with the returned items.
						response.getContent().get(i).setNumber( Integer.valueOf(localShoppingCartBeans.get(i).getmGoodNumber()));
					}
					initShoppingCartBtns(response);
				}else{
					// An empty or missing result clears the list and shows a no-data message.
					mCartAdapter.setData(null);
					mCartAdapter.notifyDataSetChanged();
					if(getActivity()!=null)
				       D.t(getActivity(), R.string.common_no_more_data);
				}
				

			}
		}, ShoppingCarBean.class, "/API/Client/Goods/GetShoppingCartByIdContent.aspx",params);  
	}
	
	/**
	 * Prices arrive as strings and are parsed per item. For example, "3.5" ×2 plus "1" ×1 gives
	 * 8.0.
	 */
	private float getTotalMoney(final ShoppingCarBean response) {
		
		float totalMoney = 0;
		
		ArrayList<ShoppingCarBean.ShoppingBean> data = response.getContent();
		int size = response.getContent().size();
		for (int i = 0; i < size; i++) {
			float price = Float.parseFloat(data.get(i).Price);
			totalMoney += data.get(i).getNumber() * price;
		}
		
		return totalMoney;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back from another screen reloads the cart.
		execNetTask();
	}
}
