/*
 * Lists orders, one row each, showing the order code, the goods money plus express fee, a label
 * for the state code and the order time. mSize keeps the list size as it was at the last
 * setDataAndIndex call. getCount returns that cached value, so adding to or removing from the list
 * elsewhere is not seen until that method runs again. modifyData changes order states in place and
 * redraws the list.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MyOrderBean;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import java.util.ArrayList;

public class OrderShareAdapter extends BaseAdapter {
	
	private ArrayList<MyOrderBean.OrderBean> mData;
	private Context mCxt;
	/**
	 * Holds mData.size() from the last setDataAndIndex call, or 0 after a null list.
	 */
	private int mSize;
	public OrderShareAdapter(Context context,ArrayList<MyOrderBean.OrderBean> datas){
		mCxt=context;
		mData=datas;
		setDataAndIndex(datas);
	}
	/**
	 * A null list clears both the data and the cached size, so getCount returns 0.
	 */
	public void setDataAndIndex(ArrayList<MyOrderBean.OrderBean> data){
		if(data!=null){
			mData = data;
			mSize=mData.size();
		}else{
			mSize=0;
			mData=null;
		}
		notifyDataSetChanged();

	}
	/**
	 * 根据订单号修改订单状态
	 * @param order_code
	 * @param order_state
	 */
	public void modifyData(String order_code,String order_state){
		// Every order whose code matches is updated, not just the first. A null list or a null
		// order_code throws NullPointerException.
		for(MyOrderBean.OrderBean ob : mData){
			if(order_code.equals(ob.getOrderCode())){
				ob.setState(order_state);
			}
		}
		notifyDataSetChanged();
		
	}
	@Override
	public int getCount() {
		return mSize==0?0:mSize;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
 			convertView=LayoutInflater.from(mCxt).inflate(R.layout.adapter_order, null);
 			holder.tv_order_num=(TextView) convertView.findViewById(R.id.tv_order_num);
			holder.tv_order_money=(TextView) convertView.findViewById(R.id.tv_order_money);
			holder.tv_order_status=(TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_order_time=(TextView) convertView.findViewById(R.id.tv_order_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
  		MyOrderBean.OrderBean ob=mData.get(position);
		//订单编号
		holder.tv_order_num.setText(ob.getOrderCode());
		//计算商品+运费
		Double expressFee=0.0;
		// A null or empty fee or money counts as 0, and a non-numeric string makes Double.valueOf
		// throw. For example, money "12.5" and fee "3" give 15.5, which is formatted by
		// Utils.formatByFloat and shown after ￥.
		if(!TextUtils.isEmpty(ob.getExpressFee())){
			expressFee=Double.valueOf(ob.getExpressFee());
		}
		//商品金额
		Double goodCash=0.0;
		if(!TextUtils.isEmpty(ob.getMoney())){
			goodCash=Double.valueOf(ob.getMoney());
		}
		holder.tv_order_money.setText("￥"+Utils.formatByFloat(goodCash+expressFee));
		//订单状态
		String state = ob.getState();
		String order_state="";
		// States 2, 3 and 6 share one label. Any other code, including null, leaves the label
		// empty.
		if("2".equals(state) || "3".equals(state) || "6".equals(state)){
			order_state="取货中";
		}else if("4".equals(state)){
			order_state="待确认修改";
		}else if("5".equals(state)){
			order_state="已确认";
		}else if("7".equals(state)){
			order_state="正在派送";
		}else if("8".equals(state)){
			order_state="已完成";
		}else if("9".equals(state)){
			order_state="后台取消";
		}
		// The text is set even when empty, so a recycled row never keeps a previous order's label.
		holder.tv_order_status.setText(order_state);
		//订单时间
		holder.tv_order_time.setText(ob.getOrderTime());
		return convertView;
	}
 	class ViewHolder{
		TextView tv_order_num;
		TextView tv_order_status;
		TextView tv_order_money;
		TextView tv_order_time;
	}
}
