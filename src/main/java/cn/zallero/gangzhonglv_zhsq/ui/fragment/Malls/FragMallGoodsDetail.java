/*
 * Shows one mall goods item: it reads the goods id from the fragment arguments, requests the
 * item's detail from the server and builds the list adapter from the reply. It also lays a cart
 * bar over the activity, with a cart-count badge and an add-to-cart button. Adding writes to a
 * local database keyed by tourist id and goods id: the first add inserts a row with number "1",
 * and later adds raise that row's number by one. haveAddCart picks between these two branches. The
 * badge is refreshed after each write and on resume, and it is hidden when the count is zero.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.NewGoodDetailBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallGoodsDetailAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;

import java.util.HashMap;

public class FragMallGoodsDetail extends FragListBase {

    /**
     * Stays 0 if no arguments are given; it keys both the server request and the local cart row.
     */
    private int mGoodsId;
    /**
     * True once the local cart holds a row for this goods and the current tourist id.
     */
    private boolean haveAddCart;

    public static final String GOODS_MONEY = "money";
    private String cartCount;
    private TextView mCart;
    private boolean isCollected;
    private JuniorNormalActivity normalActivity;
    private View moneyLayout;
    private String mGoodsMoney;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a JuniorNormalActivity; any other
        // host throws ClassCastException.
        normalActivity = (JuniorNormalActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // This must be the same key the goods list puts in its bundle when it opens this
            // screen.
            mGoodsId = bundle.getInt("cn.zallero.gangzhonglv.gooddetail.goodid");
        }
    }

    @Override
    protected void launchNetTask() {
        // The request completes asynchronously, so the cart bar is built without waiting for the
        // detail reply.
        execNetTask();
        initShoppingBtns();
    }

    @Override
    protected void setListenerEvent(View view, int position, long id) {

    }
    RelativeLayout rlCart;
    private void initShoppingBtns() {
        // The bar is inflated into the activity's content frame, so it sits over the whole screen
        // rather than inside this fragment's list view.
        FrameLayout rootLayout = (FrameLayout) getActivity().findViewById(android.R.id.content);
        View view = View.inflate(getActivity(), R.layout.frag_mall_shop_cart, rootLayout);

        mCart = (TextView) view.findViewById(R.id.mall_goods_cart);
        rlCart = (RelativeLayout) view.findViewById(R.id.rl_frag_mall_cart);
        // Sets haveAddCart from the database before the add button's listener exists, so the first
        // tap already picks the right branch.
        checkHaveAddCart();
        initCartCount();//加载购物车数量

        moneyLayout = view.findViewById(R.id.mall_goods_monetLayout);
        moneyLayout.setVisibility(View.INVISIBLE);
        rlCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JumpActivityUtils.getIntance(getActivity()).toCartScreen(
                        R.string.shopping_car,
                        MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCartNew));

                // The current activity is finished after the cart screen is requested, so going
                // back from the cart does not return here.
                getActivity().finish();
            }
        });


        Button addCart = (Button) view.findViewById(R.id.view_bottom_one);
        addCart.setText(R.string.add_cart);
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (haveAddCart) {
                    //如果有保存过修改其中的商品数量
                    LocalShoppingCartBean localShoppingCartBean = Dao.getInstance().doQueryOne(UserInfo.getLoginBean().TouristID, mGoodsId);


                    // The stored number is a string that is parsed and then incremented, e.g. "2"
                    // is written back as "3". Integer.valueOf throws NumberFormatException on
                    // non-numeric text.
                    Integer count = Integer.valueOf(localShoppingCartBean.getmGoodNumber());//数据库中的商品数量

                    Dao.getInstance().doUpdateGoodNumber(UserInfo.getLoginBean().TouristID, mGoodsId + "", (count + 1) + "");//修改商品数量


                    initCartCount();////更新加入购物车数量


                } else {
                    //如果没有保存过购物车中就新增一件商品
                    LocalShoppingCartBean cartBean = new LocalShoppingCartBean();

                    // The area id is turned into a string by concatenation, as the bean stores
                    // strings.
                    cartBean.setmAreaId(UserInfo.getmUser().getAreaId()+"");
                    cartBean.setmTouristId(UserInfo.getLoginBean().TouristID);

                    cartBean.setmGoodNumber("1");
                    cartBean.setmGoodId(mGoodsId + "");


                    Dao.getInstance().doInsert(cartBean);

                    initCartCount();////更新加入购物车数量
                    // After the first insert, later taps take the update branch instead of
                    // inserting another row for the same goods.
                    haveAddCart = true;

                }
            }


        });

    }

    private void checkHaveAddCart() {

        Dao dao = Dao.getInstance();

        LocalShoppingCartBean localShoppingCartBean = dao.doQueryOne(UserInfo.getLoginBean().TouristID, mGoodsId);
        // A null result means there is no row for this tourist and goods pair.
        if (localShoppingCartBean == null) {

            haveAddCart = false;
        } else {
            haveAddCart = true;
        }

    }

    private void initCartCount() {
        Dao dao = Dao.getInstance();
        // The badge shows whatever count the database returns for the current tourist id.
        int count = dao.queryCount(UserInfo.getLoginBean().TouristID);
        cartCount = "" + count;
        mCart.setText(cartCount);

        // Hides the badge for an empty cart, so no "0" is shown.
        checkNumberEqualZero();
    }

    private void checkNumberEqualZero() {
        int num = Dao.getInstance().queryCount(UserInfo.getLoginBean().TouristID);
        mCart.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }

    private void execNetTask() {
        HashMap<String, String> para = lastPara("GoodsId", "" + mGoodsId);
        getter.execNetTask(new Response.Listener<NewGoodDetailBean>() {

            @Override
            public void onResponse(NewGoodDetailBean bean) {
                // A reply can arrive after the fragment is detached; a null activity makes it drop
                // the reply.
                if (getActivity() == null || bean == null) return;
                // Only a successful reply builds the adapter; otherwise the list is left unset.
                if (bean.getData().hasSucc()){
                    D.w("获得图片的数量"+bean.content.photo.size());
                    setupListview(new MallGoodsDetailAdapter(getActivity(), getChildFragmentManager(), bean));
                }
            }
        }, NewGoodDetailBean.class, "/API/Client/Goods/GetStoreByIdContent.aspx", para);
    }





    @Override
    public void onResume() {
        // Refreshes the badge when the user comes back, e.g. from the cart screen after changing
        // it.
        initCartCount();
        super.onResume();
    }
}
