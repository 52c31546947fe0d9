/*
 * Builds the shopping-cart screen again each time the fragment starts. Local cart rows (good id
 * and quantity) are read through the DAO, their ids are sent to the server, and the reply comes
 * back grouped by store. Each good takes its quantity from the matching local row, and those
 * quantities are summed with prices into moneyCount. showTotalMoney then fills the bottom bar and
 * the list footer, and the submit button sends the local id/quantity pairs to create an order
 * before opening the buyer-info screen. The response callbacks use views that launchNetTask
 * creates, so that setup has to happen first.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.NewOrderBean;
import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallCarNewAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragExpandListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.DialogUtils;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

/** 购物车
 * 完成点击事件
 */
public class FragMallNewCart extends FragExpandListBase {

    public static final String GOODS_NAME="goodsName";
    /**
     * Float zero, compared both with moneyCount and with the parsed text of the total view.
     */
    private float zero = 0.0f;
    /**购物车的所有数据*/
    private List<NewShoppingCarBean.StoreBean> mNetData;
    private View shopFooter;
    private TextView totalMoney;
    private MallCarNewAdapter mCartAdapter;
    private Button buy;
    private View footer;
    private TextView total;
    private TextView express;
    private View view;
    /**
     * Filled on submit with the first good's id or name plus a one-character suffix.
     * resetBufferData then removes the suffix again, so an id of 15 gives "15等" and then "15".
     */
    private StringBuffer goodsData,goodsName;
    /**
     * Running subtotal of quantity × price over all goods, reset before each request and rounded
     * after the loop.
     */
    private double moneyCount;
    /**
     * Snapshot of local cart rows taken by the last execNetTask. getNumberFromGoodId searches it.
     */
    private List<LocalShoppingCartBean> localShoppingCartBeans;

    @Override
    protected void launchNetTask() {
        ScreenManager.getScreenManager().popAllActivity();
        FrameLayout yourBtnsContainter = (FrameLayout) getActivity().findViewById(android.R.id.content);
        // Inflating with the content frame as root adds the footer layout on top of the activity
        // content. The returned view is that frame, so the lookups below search the whole content
        // area.
        view = View.inflate(getActivity(), R.layout.frag_mall_cart_footer, yourBtnsContainter);
        shopFooter = view.findViewById(R.id.frag_shopping_footer);
        totalMoney = (TextView) view.findViewById(R.id.view_shopping_totalmoney);
        buy = (Button) view.findViewById(R.id.view_bottom_one);
        buy.setText(getResources().getString(R.string.submit_order));
        buy.setTextColor(getResources().getColor(R.color.white));
        // List footer that shows the goods subtotal and the express fee. It stays invisible until
        // showTotalMoney decides to show it.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_frag_mall_commit, null);
        footer.setVisibility(View.INVISIBLE);
        total = (TextView) footer.findViewById(R.id.footer_frag_commit_total);
        express = (TextView) footer.findViewById(R.id.footer_frag_commit_express);
        mListView.addFooterView(footer);
        mListView.setFooterDividersEnabled(false);
        // A blank footer added after the commit footer, so it sits last in the list.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom_blank, null);
        mListView.addFooterView(v);
        // The adapter starts with no data and receives the total, fee and footer views. Its data
        // is set once a reply arrives.
        mCartAdapter = new MallCarNewAdapter(getActivity(),null, totalMoney,shopFooter,total,express,footer);
        setupListview(mCartAdapter);
        mCartAdapter.setOnNumberZeroListener(new MallCarNewAdapter.OnNumberZeroListener(){

            @Override
            public void onNumberZero(final int groupPosition, final int childPosition) {
                // Asks the user to confirm removing a good whose quantity reached zero.
                final Dialog dialog= DialogUtils.initDialog(R.layout.dialog_text,getActivity());
                DialogUtils.addListener(new DialogUtils.IDialogListener() {
                    @Override
                    public void onPositiveButton(View view) {
                        dialog.dismiss();
                        Dao dao=Dao.getInstance();
                        // Both positions index mNetData. It and the adapter data are set from the
                        // same reply content, so they line up.
                        NewShoppingCarBean.GoodBean goodBean=mNetData.get(groupPosition).table.get(childPosition);
                        LocalShoppingCartBean localGood=new LocalShoppingCartBean();
                        localGood.setmTouristId(UserInfo.getLoginBean().TouristID);
                        localGood.setmGoodId(goodBean.goodsId + "");
                        // The row passed to doDelete is built from the tourist id and the good id
                        // as a string, which is the same form execNetTask reads ids in.
                        dao.doDelete(localGood);
                        //重新加载购物车
                        execNetTask();
                    }

                    @Override
                    public void onNegativeButton(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void setListenerEvent(ExpandableListView parent, View view, int groupPosition, int position, long id) {
        Bundle bundle=new Bundle();
        NewShoppingCarBean.StoreBean storeBean = (NewShoppingCarBean.StoreBean) mCartAdapter.getGroup(groupPosition);
        //跳转店铺详情
        bundle.putInt("cn.zallero.gangzhonglv.storeid",(int)mCartAdapter.getGroupId(groupPosition));
        Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(storeBean.StoreName,
                MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStore, bundle));
        intent.putExtra(FragMallStore.SHOP_NAME, storeBean.StoreName);
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so cart changes made on other screens appear when the user
        // returns.
        execNetTask();
    }
    private void execNetTask(){
        //发送网络访问请求
        localShoppingCartBeans =Dao.getInstance().doQueryAll();
        StringBuilder stringBuilder=new StringBuilder();
        // Joins the local good ids with "a" between them, so ids 3, 7 and 9 give "3a7a9". An empty
        // cart gives an empty string.
        for(int i=0;i<localShoppingCartBeans.size();i++){
            stringBuilder.append(localShoppingCartBeans.get(i).getmGoodId());
            if(i!=localShoppingCartBeans.size()-1){
                stringBuilder.append("a");
            }
        }
        lastPara("GoodsId",stringBuilder.toString());
        // The map returned by this second lastPara call is the one sent with the request.
        final HashMap<String, String> params = lastPara("TouristId",UserInfo.getLoginBean().TouristID+"");
        // Reset before the asynchronous call, so the loop below sums from zero.
        moneyCount=0.0;
        NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<NewShoppingCarBean>() {
            @Override
            public void onResponse(NewShoppingCarBean response) {
                // Ignores replies that arrive after the fragment detached, or with no body.
                if (getActivity() == null || response == null ) {
                    return;
                }
                if (response.getData().hasSucc()) {
                    // Empty cart: clears the adapter, shows 0.00 and hides the footer.
                    if (response.getContent() == null || response.getContent().size() <= 0) {
                        mCartAdapter.setData(null);
                        mCartAdapter.notifyDataSetChanged();
                        D.t(BaseApplication.getmContext(), R.string.common_no_more_data);
                        totalMoney.setText("0.00");
                        footer.setVisibility(View.INVISIBLE);
                    } else {
                        //保存数据
                        mNetData=response.getContent();
                        //根据gooId保存数据信息
                        for(int i=0;i<response.getContent().size();i++){
                            for(int j=0;j<response.getContent().get(i).table.size();j++){
                                long goodId=response.getContent().get(i).table.get(j).goodsId;
                                // Quantity comes from the local database, not the server. It is 0
                                // when no local row matches.
                                int number = getNumberFromGoodId(goodId);
                                //保存数据
                                response.getContent().get(i).table.get(j).setNumber(number);
                                //统计数据
                                double price= Float.parseFloat(response.getContent().get(i).table.get(j).Price);
                                moneyCount+= number *price;
                            }
                        }
                        moneyCount= Utils.roundDouble(moneyCount);
                        initShoppingCartBtns(response);
                    }
                } else {
                    D.t(getActivity(), response.getData().msg);
                    // A failed reply disables submit and hides the footer.
                    buy.setEnabled(false);
                    footer.setVisibility(View.INVISIBLE);
                }
            }
        }, NewShoppingCarBean.class, "/API/Client/Goods/GetShoppingCartByIdContent.aspx", params);
    }
    private void initShoppingCartBtns(final NewShoppingCarBean response) {
        //显示总的钱
        showTotalMoney();
        buy.setText(R.string.submit_order);
        mCartAdapter.setTotalMoney(moneyCount);
        mCartAdapter.setData(response.getContent());
        mCartAdapter.notifyDataSetChanged();
        // Expands every store group so all goods are visible without tapping.
        for (int i = 0; i < response.getContent().size(); i++) {
            mListView.expandGroup(i);
        }
        //提交按钮
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the displayed total text rather than moneyCount. "0.0" parses to zero and
                // blocks the order.
                if (Float.parseFloat(totalMoney.getText().toString()) == zero) {
                    buy.setEnabled(false);
                    D.t(getActivity(), R.string.notBuy);
                } else{
                    //开始通过判断
                    goodsData = new StringBuffer();
                    goodsName = new StringBuffer();
                    // Only the first good of the first store names the order, followed by the
                    // suffix.
                    goodsData.append(mNetData.get(0).table.get(0).goodsId+"等");
                    goodsName.append(mNetData.get(0).table.get(0).Name+"等");
                    resetBufferData();
                    //获得data数据
                    List<LocalShoppingCartBean> beans=Dao.getInstance().doQueryAll();
                    StringBuilder stringBuilder=new StringBuilder();
                    for(int i=0;i<beans.size();i++){
                        if(i!=beans.size()-1){
                            stringBuilder.append(beans.get(i).getmGoodId()+","+beans.get(i).getmGoodNumber()+";");
                        }else {
                            stringBuilder.append(beans.get(i).getmGoodId()+","+beans.get(i).getmGoodNumber());
                        }
                    }
                    D.w("获得的商品拼接字符串是:"+stringBuilder.toString());
                    //网络访问加入订单
                    HashMap<String, String> mParas = new HashMap<String, String>();
                    mParas.put("TouristId", UserInfo.getLoginBean().TouristID);
                    mParas.put("Str", stringBuilder.toString());
                    getter.execNetTask(
                            new Response.Listener<NewOrderBean>() {
                                @Override
                                public void onResponse(NewOrderBean response) {
                                    if (getActivity() == null || response == null) {
                                        return;
                                    }
                                    if (response.getData().success) {
                                        //成功,跳转到订单确认页面
                                        UserInfo.getmUser().setCurrentOrderId(response.content.OrderId);
                                        D.w("保存起来的订单号码是"+UserInfo.getmUser().getCurrentOrderId());
                                        Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.life_buyer_info, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragBuyerInfo));
                                        // Passes the displayed total, which includes any express
                                        // fee.
                                        intent.putExtra("money", totalMoney.getText().toString());
                                        intent.putExtra("goods_information", goodsData.toString());
                                        intent.putExtra(GOODS_NAME,goodsName.toString());
                                        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
                                        // Closes this screen once the buyer-info screen is opened.
                                        getActivity().finish();
                                    } else {
                                        D.t(getActivity(), response.getData().msg);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Network failure only shows a toast. The cart stays as it is.
                                    D.t(getActivity(), R.string.common_check_netstatus);
                                }
                            }, NewOrderBean.class, "/API/Client/Order/AddNewOrderList.aspx", mParas, true);
                }
            }
        });
    }
    /**
     * 根据goodId获取本地个数
     * @param goodId
     * @return
     */
    private int getNumberFromGoodId(long goodId){
        // Compares as strings because local rows store the good id as text.
        String netGoodId=goodId+"";
        for(int i=0;i<this.localShoppingCartBeans.size();i++){
            if(localShoppingCartBeans.get(i).getmGoodId().equals(netGoodId)){
                // Integer.valueOf throws NumberFormatException if the stored quantity is not
                // numeric.
                return Integer.valueOf(localShoppingCartBeans.get(i).getmGoodNumber());
            }
        }
        return 0;
    }
    private void resetBufferData(){
        // Each length check guards deleteCharAt against an empty buffer.
        if(goodsData.length()>0){
            goodsData.deleteCharAt(goodsData.length()-1);
        }
        if(goodsName.length()>0){
            goodsName.deleteCharAt(goodsName.length()-1);
        }
    }
    /**根据localbeans数据进行计算*/
    private void showTotalMoney(){
        // Express fee and free-shipping threshold are parsed from login data on every call.
        Double expressFee=Double.valueOf(UserInfo.getLoginBean().ExpressFee);
        Double freeNumber=Double.valueOf(UserInfo.getLoginBean().FreeNumber);
        // A subtotal at or above the threshold ships free. With threshold 99 and fee 10, a
        // subtotal of 120 shows a total of 120.0 and express "0", while 50 shows a total of 60.0
        // and express "10.0". The checks run in order, so with a threshold of 0 a zero subtotal
        // takes this branch and the footer is shown.
        if(moneyCount >= freeNumber){
            footer.setVisibility(View.VISIBLE);
            Double roundedTotal=Utils.roundDouble(moneyCount);
            totalMoney.setText(roundedTotal+"");
            Double goodTotal=Utils.roundDouble(moneyCount);
            total.setText(goodTotal + "");
            express.setText("0");
        }else if(moneyCount==zero){
            Double roundedTotal=Utils.roundDouble(moneyCount);
            totalMoney.setText(roundedTotal+"");
            footer.setVisibility(View.INVISIBLE);
        }else{
            footer.setVisibility(View.VISIBLE);
            Double roundedTotal=Utils.roundDouble(moneyCount+expressFee);
            totalMoney.setText(roundedTotal+"");
            Double goodTotal=Utils.roundDouble(moneyCount);
            total.setText(goodTotal + "");
            express.setText(expressFee + "");
        }
    }
}
