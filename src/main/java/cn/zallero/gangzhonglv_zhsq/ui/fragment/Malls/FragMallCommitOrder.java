/*
 * Shows an order confirmation screen. A header holds the buyer's name, phone and address and the
 * pay-way choice, a grouped list holds the cart goods, and a footer holds the goods total and the
 * delivery fee. When the views are built, every locally stored cart row is read into beans, their
 * goods ids are joined, the local rows are deleted, and the tourist's cart is requested from the
 * server. The response gets each good's quantity from beans, and the sum feeds the displayed
 * totals. Submitting asks for confirmation, then posts the chosen pay type for the current order
 * id; a successful cash-on-delivery post opens the success screen once and finishes the activity.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.alipay.AlipayData;
import cn.zallero.gangzhonglv_zhsq.alipay.AlipayUtils;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.MallGoodBean;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.model.OrderAlipyBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.PayDetailAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragAlipaySuccess;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.DialogUtils;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.NetworkUtil;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：提交订单
 */
public class FragMallCommitOrder extends FragBase {
    /**
     * Holds the same text as the intent extra key read in the Alipay branch of showCommitDialog.
     */
    public static final String GOODS_INFORMATION = "goods_information";
    TextView tvName,tvPhone,tvAddress,tvGoodTotal,tvExpress;
    Button btnSubmit;
    TextView tvTotalMoney;
    ExpandableListView lvGoods;
    // 防止重复跳转到下单成功页面
    boolean success = false;
    // 支付方式
    private String mPayWay = "2";
    // 实际支付
    private String mMoney;

    private RadioButton mall_commit_pay_money_id,mall_commit_alipay_id;
    private List<MallGoodBean> data = new ArrayList<MallGoodBean>();
    private String mGoodsName;
    private String mStrGoods;
    private EditText message;
    /**
     * Local cart rows captured in initListViewData just before they are deleted;
     * getNumberFromGoodId reads quantities from here when the server response arrives.
     */
    List<LocalShoppingCartBean> beans;
    private OverScrollListView mListView;

    @Override
    protected int initLayoutId() {
        return R.layout.frag_mall_commit_order;
    }

    @Override
    protected void initViews(View view) {
    	// The header is inflated with no parent and attached to the list, so its child views are
    	// looked up on v rather than on the fragment view.
    	View v = View.inflate(getActivity(), R.layout.header_frag_mall_commit, null);
    	tvName=(TextView)v.findViewById(R.id.tv_frag_commit_buy_name);
    	tvPhone=(TextView)v.findViewById(R.id.tv_frag_commit_buy_phone);
    	tvAddress=(TextView)v.findViewById(R.id.tv_frag_commit_buy_address);
    	// Name and phone come from the user's order bean; the address joins city, area, building
    	// and detail address with no separators.
    	tvName.setText(UserInfo.getmUser().getOrderSuccBean().UserName);
    	tvPhone.setText(UserInfo.getmUser().getOrderSuccBean().Phone);
    	String cityName = UserInfo.getmUser().getCityName();
		String areaName = UserInfo.getmUser().getAreaName();
		String builderName = UserInfo.getmUser().getBuildName();
		tvAddress.setText(cityName+areaName+builderName+UserInfo.getmUser().getOrderSuccBean().DetailAddress);
    	
    	// These views belong to the fragment layout itself, not to the header.
    	btnSubmit=(Button)view.findViewById(R.id.btn_frag_commit_order_btn);
    	tvTotalMoney=(TextView)view.findViewById(R.id.tv_frag_commit_real_pay);
    	lvGoods=(ExpandableListView)view.findViewById(R.id.eplv_frag_commit);
    	// Header and footer are attached here, before the adapter is set in the network callback,
    	// an order older ListView versions require.
    	lvGoods.addHeaderView(v);
    	View footview=View.inflate(BaseApplication.getmContext(), R.layout.footer_frag_mall_commit, null);
    	tvGoodTotal=(TextView)footview.findViewById(R.id.footer_frag_commit_total);
    	tvExpress=(TextView)footview.findViewById(R.id.footer_frag_commit_express);
    	lvGoods.addFooterView(footview);
    	
    	// 支付方式
        RadioGroup mall_pay_ways = (RadioGroup) v
                .findViewById(R.id.mall_pay_ways);
        mall_commit_alipay_id = (RadioButton) v
                .findViewById(R.id.rb_frag_commit_alipay_id);
        //不显示在线支付
        mall_commit_alipay_id.setVisibility(View.GONE);
        mall_commit_pay_money_id = (RadioButton) v
                .findViewById(R.id.rb_frag_commit_pay_money_id);
        // 设置货到付款文字。
        mall_commit_pay_money_id.setText(R.string.codPay);
        // Checked by default so the UI agrees with the initial mPayWay of "2".
        mall_commit_pay_money_id.setChecked(Boolean.TRUE);
        mall_pay_ways
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The Alipay button maps to pay way "1"; any other checked id maps to "2".
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        rb.setChecked(true);

                        if (checkedId == R.id.rb_frag_commit_alipay_id) {
                            mPayWay = "1";
                        } else {
                            mPayWay = "2";
                        }
                    }
                });
        // Runs last because its callback writes into tvGoodTotal, tvExpress, tvTotalMoney and
        // lvGoods, which must already be bound.
        initListViewData();
    }
    /**
     * Loads the goods list: snapshots the local cart, clears it, and fills the list and totals
     * from the server's cart for the tourist id.
     */
    private void initListViewData() {
		//1 从数据库中取出本地购物车的所有数据
		beans = Dao.getInstance().doQueryAll();
		//拼接商品ID
		StringBuilder sb = new StringBuilder();
		//1,1a2,1a33
		for(int i =0;i<beans.size();i++){
			sb.append(beans.get(i).getmGoodId());
			if(i!=beans.size()-1){
				sb.append("a");
			}
		}
		//2删除本地数据
		Dao.getInstance().doDeleteAll(UserInfo.getLoginBean().TouristID);
		HashMap<String, String> tempMap;
		tempMap  = lastPara("GoodsId", sb.toString());
		
		//拿到网络购物车中关于游客的数据
		//GetShoppingCartByIdContent
		tempMap=lastPara("TouristId", ""+UserInfo.getLoginBean().TouristID);
		NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<NewShoppingCarBean>() {
			@Override
			public void onResponse(NewShoppingCarBean response) {
				// Skips the response if the fragment is detached or nothing was parsed.
				if(getActivity() == null || response == null) {
					return;
				}
				// A failed result toasts the server message; a successful but empty content toasts
				// the connection-failed text.
				if(response.getData().hasSucc()){
					if(response.getContent()!=null&&response.getContent().size()>0){
						double total = 0;
						for(int i=0;i<response.getContent().size();i++){
							for(int j=0;j<response.getContent().get(i).table.size();j++){
								//b对获得的数据添加number属性
								long goodid = response.getContent().get(i).table.get(j).goodsId;
								int number = getNumberFromGoodId(goodid);
								response.getContent().get(i).table.get(j).setNumber(number);
								//c计算总价格
								double price=Float.parseFloat(response.getContent().get(i).table.get(j).Price);
								total+=number*price;
							}
						}
						total=Utils.roundDouble(total);
						showTotalMoney(total);
						// The adapter is set only after every row has its number, so rows can show
						// quantities.
						lvGoods.setAdapter(new PayDetailAdapter(response.getContent()));
						// Expands every group so all goods are visible without tapping.
						for(int k=0;k<response.getContent().size();k++){
							lvGoods.expandGroup(k);
						}
						
					}
					else{
						D.t(getActivity(), getString(R.string.connect_failed));
					}
				}
				else{
					D.t(getActivity(), response.getData().msg);
				}
			}
		}, NewShoppingCarBean.class, "/API/Client/Goods/GetShoppingCartByIdContent.aspx", tempMap);
	}
	/**
	 * Footer shows the rounded goods total. The pay total adds ExpressFee unless the goods total
	 * reaches FreeNumber or is zero. With fee "5" and free base "50": total 30 shows 35 and fee 5,
	 * total 60 shows 60 and fee 0, and total 0 shows 0 and fee 0.
	 */
	private void showTotalMoney(double total) {
		// Both values are parsed from strings, so non-numeric text throws NumberFormatException
		// here.
		Double expressRule=Double.valueOf(UserInfo.getLoginBean().ExpressFee);
		Double freeBase=Double.valueOf(UserInfo.getLoginBean().FreeNumber);
		Double show1=Utils.roundDouble(total);
		tvGoodTotal.setText(""+show1);
		//如果大于等于免费额度的话，那么列表上面显示为0，总价格为商品总价
		if(total>=freeBase){
			Double show=Utils.roundDouble(total);
			tvTotalMoney.setText(""+show);
			tvExpress.setText("0");
		}
		//如果全都是无货，那么列表上显示为0，总价格为0
		else if(total==0){
			Double show=Utils.roundDouble(total);
			tvTotalMoney.setText(""+show);
			tvExpress.setText("0");
		}

		//否则都是在总价格上+基础运费
		else{
			total+=expressRule;
			Double show=Utils.roundDouble(total);
			tvTotalMoney.setText(""+show);
			// The fee label shows the raw string from the login bean, not the rounded number.
			tvExpress.setText(UserInfo.getLoginBean().ExpressFee);
		}
	}
	/**
	 * Matches by comparing the goods id as decimal text with each stored id. The first matching
	 * row wins, so a later duplicate id is ignored. Returns 0 when none matches, and throws if the
	 * stored number text is not an integer.
	 */
	private int getNumberFromGoodId(long goodid) {
		String goodid2=""+goodid;
		int num=0;
		for(int i = 0;i<beans.size();i++){
			if(beans.get(i).getmGoodId().equals(goodid2)){
				num=Integer.valueOf(beans.get(i).getmGoodNumber());
				return num;
			}
		}
		
		return num;
	}

	@Override
	protected void setupListener(View view) {
        // The click only opens the confirmation; nothing is posted until the positive button.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommitDialog();
            }
        });
    }
    private void showCommitDialog(){
    	// The dialog is built first so both listener callbacks can dismiss it.
    	final Dialog dialog = DialogUtils.initDialog(R.layout.dialog_commit_order, getActivity());
    	DialogUtils.addListener(new DialogUtils.IDialogListener() {
			
			@Override
			public void onPositiveButton(View v) {
				dialog.dismiss();
				// The dialog is dismissed in every case; the request is sent only when the click
				// is not flagged as too fast.
				if(!Strings.isFastClick()){
                    // Pay way "1" posts Alipay as the order's pay type through the long-timeout
                    // task, then hands the order to Alipay.
                    if("1".equals(mPayWay)){
                        final HashMap<String,String> tempMap=new HashMap<String,String>();
                        tempMap.put("Order", UserInfo.getmUser().getCurrentOrderId());//订单号ID
                        tempMap.put("Type", "1");//1 表示支付宝支付

                        getter.exeLongTimeNetTask(new Response.Listener<NetBaseBean>() {
                            @Override
                            public void onResponse(NetBaseBean response) {
                                if (getActivity() == null || response == null) {
                                    return;
                                }
                                if (response.getData().success) {
                                    // 将支付的数据传递到支付宝中去。
                                    Intent intent = getActivity().getIntent();
                                    // Goods name and description come from extras on the host
                                    // activity's intent, not from the loaded list.
                                    String goods_information = intent.getStringExtra("goods_information");
                                    String goodsName = intent.getStringExtra("goodsName");
                                    // The amount is the displayed pay total text, so it includes
                                    // any delivery fee.
                                    String payMoney = tvTotalMoney.getText().toString().trim();
                                    AlipayData data = new AlipayData(
                                            UserInfo.getmUser().getCurrentOrderId(),
                                            goodsName, goods_information, payMoney);
                                    AlipayUtils.getAlipay(getActivity()).execAlipayTask(data);
                                    // FragAlipaySuccess.alipay is set true here and false in the
                                    // cash-on-delivery branch.
                                    FragAlipaySuccess.alipay = Boolean.TRUE;
                                    // 在支付之前，将当前的Activity 入栈，这样再返回的时候，才会返回
                                    ScreenManager.getScreenManager().pushActivity(getActivity());
                                } else {
                                    D.t(getActivity(), response.getData().msg);
                                    // On failure the server message is toasted, this activity
                                    // finishes, and every activity in the screen manager is
                                    // popped.
                                    getActivity().finish();
                                    ScreenManager.getScreenManager().popAllActivity();
                                }
                            }
                        }, NetBaseBean.class, "/API/Client/Order/AddPayType.aspx", tempMap);


                    }else if("2".equals(mPayWay)){
                        // Pay way "2" posts cash on delivery as the pay type, with an error
                        // listener for network failures.
                        final HashMap<String, String> tempMap = new HashMap<String, String>();
                        tempMap.put("Order", UserInfo.getmUser().getCurrentOrderId());// 订单号ID
                        tempMap.put("Type", "2");// 2 表示货到付款

                        getter.execNetTask(new Response.Listener<NetBaseBean>() {
                            @Override
                            public void onResponse(NetBaseBean response) {
                                if (getActivity() == null || response == null) {
                                    return;
                                }
                                NetBaseBean.BaseBeanData data = response.getData();
                                // A response without data is only logged; the user sees no
                                // message.
                                if (data == null) {
                                    D.e("\u8fd4\u56de\u7684\u72b6\u6001data\u4e3a\u7a7a");

                                } else {
                                    if (data.success) {
                                        FragAlipaySuccess.alipay = Boolean.FALSE;
                                        doAddPayTypeSuccess();
                                    } else {
                                        // 如果是已经支付过了，就跳转。
                                        if ("11".equals(data.errorCode)) {
                                            // Error code "11" is treated like success, so the user
                                            // still reaches the success screen.
                                            FragAlipaySuccess.alipay = Boolean.FALSE;
                                            doAddPayTypeSuccess();
                                        } else {
                                            D.t(getActivity(), response.getData().msg);

                                        }
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Toasts only while attached; the text depends on whether the
                                // network is connected.
                                if(isAdded()) {
                                    if (NetworkUtil.isNetworkConnected(BaseApplication.getmContext())) {
                                        D.t(getActivity(), "\u7f51\u7edc\u8f83\u6162\uff0c\u8bf7\u91cd\u8bd5");
                                    } else {
                                        D.t(getActivity(), "\u7f51\u7edc\u672a\u8fde\u63a5");
                                    }
                                }
                            }
                        }, NetBaseBean.class, "/API/Client/Order/AddPayType.aspx", tempMap);

                    }


                }
				
			}
			
				@Override
				public void onNegativeButton(View v) {
					dialog.dismiss();
				}
			});
    }
    

    /**
     * Opens the success screen at most once per fragment instance, since the success flag makes
     * any later call return early.
     */
    private void doAddPayTypeSuccess(){
        if(success){
            D.e("doAddPayTypeSuccess \u5df2\u7ecf\u8c03\u7528\u8fc7\u4e00\u6b21\u6210\u529f\u3002\u51fa\u73b0\u91cd\u590d\u8c03\u7528\uff0c\u76f4\u63a5\u8fd4\u56de\u3002");
            return;
        }
        success = true;

        // Opens the success screen as a junior screen titled with success_order, then finishes
        // this activity so back does not return here.
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(
        		getString(R.string.success_order),
                UserFactory
                        .getInstance(UserFactory.FragUserEnum.FragAlipaySuccess));
        
        getActivity().finish();



    }

    /**
     * Posts the tourist id and a fixed Str parameter to AddNewOrderList; on success with pay way
     * "1" it starts Alipay with the returned order id, otherwise it toasts the message and
     * finishes.
     */
    private void execNetTask(View view) {
        HashMap<String, String> tempMap = new HashMap<String, String>();
        tempMap.put("UserId", UserInfo.getLoginBean().TouristID);
        tempMap.put("Str", "1,2;2,3");
        NetDataGetter.getInstance(getActivity()).execNetTask(
                new Response.Listener<OrderAlipyBean>() {
                    @Override
                    public void onResponse(OrderAlipyBean response) {
                        if(getActivity() == null || response == null) {
                            return;
                        }
                        // A failed result shows the no_data_service message and leaves the screen
                        // open.
                        if (response.getData().hasSucc()) {
                            if (mPayWay.equals("1")) {
                                // 将数据传送给阿里支付
                                AlipayData data=new AlipayData(response.getContent().getOrderId(),"pingguo","xiaoqusahngpin","0.01");
                                AlipayUtils.getAlipay(getActivity()).execAlipayTask(data);
                            } else {
                                D.t(getActivity(), response.getData().msg);
                                getActivity().finish();
                            }
                        } else {
                            D.t(getActivity(), R.string.no_data_service);
                        }
                    }
                }, OrderAlipyBean.class, "/API/Client/Order/AddNewOrderList.aspx",
                tempMap);
    }

}
