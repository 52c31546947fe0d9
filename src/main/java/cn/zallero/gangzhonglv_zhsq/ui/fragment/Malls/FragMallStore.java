/*
 * Shows one store's page: its goods categories in a list, a child fragment holding the goods of
 * the selected category, and a bottom bar with the cart count, the cart total and the amount still
 * short of the login bean's FreeNumber. On each resume it reloads the categories, or reuses the
 * saved response. It then reads the cart count from the local Dao and asks the server for prices
 * of the locally stored cart goods to rebuild the total. Between reloads, a broadcast receiver
 * adjusts the total step by step. mPosition is static, so every instance of the class shares the
 * selected index.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.model.NewShoppingCarBean;
import cn.zallero.gangzhonglv_zhsq.model.StoreGoodCategoryBean;
import cn.zallero.gangzhonglv_zhsq.net.request.BaseNetManager;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.NewStoreGoodsCategoryAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商铺详情
 */
public class FragMallStore extends FragBase implements AdapterView.OnItemClickListener {
    /**
     * Log tag used by the Log.i calls in this class.
     */
    public static final String TAG = FragMallStore.class.getSimpleName();

    /**
     * Key of the activity intent extra read in showRightTextView; its value becomes the title of
     * the introduce screen.
     */
    public static final String SHOP_NAME = "shopName";

    private ListView listView;
    private TextView cart;
    private RelativeLayout rlCart;
    private String cartCount;
    private Button check_out;


    private TextView allMoney;
    private TextView money;
    private TextView cha;


    /**
     * Snapshot of the local cart taken in initAllMoney; getNumberFromGoodId reads it later, when
     * the price response arrives.
     */
    private List<LocalShoppingCartBean> localShoppingCartBeans;
    //获取分类成功之后候选项设置那个Fragment
    private FragMallGoodsList fragment;

    private NewStoreGoodsCategoryAdapter mGoodsCategoryAdapter;

    /**
     * Last category response with content; it is saved in onSaveInstanceState so
     * getCategoryNetData can redraw without a new request.
     */
    private StoreGoodCategoryBean mResponse;

    /**
     * Static, so the selected category index is shared by all instances and outlives any one
     * fragment; setViewByData clamps it to the list size.
     */
    public static int mPosition;

    /**
     * Stays null until a successful response with at least one category arrives; the introduce
     * button and onItemClick both depend on it.
     */
    private StoreGoodCategoryBean categoryData;


    private JuniorNormalActivity mNormalActivity;
    private ImageView rightImg;
    private ImageView rightImg_left;
    private String mStoreId;
    private Button get_coupon;
    private Button viewButtom;

    private String title;

    /**
     * Running cart total: rebuilt from zero in initAllMoney and then shifted by each broadcast,
     * always rounded with Utils.roundDouble.
     */
    private double mTotalMoney;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a JuniorNormalActivity, otherwise the cast throws; its title fragment
        // supplies the right-hand buttons.
        mNormalActivity = (JuniorNormalActivity) activity;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.frag_mall_shop;
    }

    @Override
    protected void initViews(View view) {
        showRightTextView();

        // 店铺商品分类列表
        listView = (ListView) view.findViewById(R.id.frag_mall_shop_listview);
        //购物车按钮
        rlCart = (RelativeLayout) view.findViewById(R.id.rl_frag_mall_cart);
        //购物车数目
        cart = (TextView) view.findViewById(R.id.mall_goods_cart);

        //底部结算条
        allMoney = (TextView) view.findViewById(R.id.mall_goods_allMoney);

        money = (TextView) view.findViewById(R.id.mall_goods_money);

        cha = (TextView) view.findViewById(R.id.mall_goods_cha);
        // Before any total is known, the shortfall label shows the whole FreeNumber threshold.
        money.setText(UserInfo.getLoginBean().FreeNumber + "元");

        // Registered once per view creation and unregistered in onDestroyView, so the receiver
        // only runs while this view exists.
        getActivity().registerReceiver(mReceiver,
                new IntentFilter("cn.zallero.gangzhonglv.totalmoney.receiver"));

        // 去结算
        check_out = (Button) view.findViewById(R.id.view_bottom_one);
        check_out.setText(R.string.go_to_check);
        check_out.setVisibility(View.VISIBLE);

        // 商店分类item点击监听
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // The three loads run on every resume; the total is therefore rebuilt from the server each
        // time the screen returns to the front.
        getCategoryNetData();
        //获取购物车数量
        initCartCount();

        initAllMoney();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Log.i(TAG, "onCreate 回复数据");
            // The restored value overwrites the static field, which other instances may have
            // changed in the meantime.
            mResponse = (StoreGoodCategoryBean) savedInstanceState.getSerializable("mResponse");
            mPosition = savedInstanceState.getInt("mPosition");
            mStoreId = savedInstanceState.getString("mStoreId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);

        outState.putSerializable("mResponse", mResponse);
        outState.putInt("mPosition", mPosition);
        outState.putString("mStoreId", mStoreId);
    }

    private void showRightTextView() {
        // The right title-bar image acts as the add-to-collection button.
        rightImg = mNormalActivity.getTitleFrag().getRightImg();
        // 设置标题栏按钮图片
        rightImg.setBackgroundResource(R.drawable.mall_sotre_enshrine);
        // 设置显示
        rightImg.setVisibility(View.VISIBLE);
        // 设置点击事件
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2Collect();
            }
        });


        //获取传递过来的内容
        title = getActivity().getIntent().getStringExtra(SHOP_NAME);
        //下面的代码是增加了右边的图片
        rightImg_left = mNormalActivity.getTitleFrag().getRightImg_Left();
        // 设置标题栏按钮图片
        rightImg_left.setBackgroundResource(R.drawable.mall_store_introduce);
        rightImg_left.setVisibility(View.VISIBLE);
        rightImg_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the categories load there is no store id to pass, so only a toast is
                // shown.
                if (categoryData == null) {
                    D.t(getActivity(), mNormalActivity.getString(R.string.current_is_not_introduce));
                } else {
                    Bundle bundle = new Bundle();
                    // The store id is taken from the first category, which changeBaoPosition may
                    // have swapped in.
                    bundle.putString("cn.zallero.gangzhonglv.store.id", categoryData.content.get(0).StoreId);
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallStoreIntroduce, bundle));
                }
            }
        });

    }


    /**
     * 把商铺添加到我的收藏
     */
    private void go2Collect() {
        HashMap<String, String> params = new HashMap<>();
        // mStoreId comes from the fragment arguments or the saved state; it is still null if
        // getCategoryNetData has not yet read them.
        params.put("CollectId", mStoreId);
        params.put("TouristId", UserInfo.getLoginBean().TouristID);
        getter.execNetTask(new Response.Listener<NetBaseBean>() {
                               @Override
                               public void onResponse(NetBaseBean response) {
                                   // The response can arrive after the fragment has detached;
                                   // getActivity() is then null and nothing is shown.
                                   if (getActivity() == null || response == null)
                                       return;

                                   // Success or not, the server message is shown as a toast.
                                   if (response.getData().hasSucc()) {
                                       D.t(getActivity(), response.getData().msg);
                                   } else {
                                       D.t(getActivity(), response.getData().msg);
                                   }
                               }
                           }
                , NetBaseBean.class, "/API/Client/User/AddMyCollect.aspx", params, false);
    }

    private void initAllMoney() {
        localShoppingCartBeans = Dao.getInstance().doQueryAll();
        StringBuilder sb = new StringBuilder();
        // Joins the local good ids with "a" between them, for example ids 12, 34 and 56 give
        // "12a34a56"; an empty cart gives an empty string.
        for (int i = 0; i < localShoppingCartBeans.size(); i++) {
            sb.append(localShoppingCartBeans.get(i).getmGoodId());
            if (i != localShoppingCartBeans.size() - 1)
                sb.append("a");
        }
        lastPara("GoodsId", sb.toString());
        // Only the map returned by this second lastPara call is passed to the request.
        HashMap<String, String> params = lastPara("TouristId", UserInfo.getLoginBean().TouristID + "");
        // The total is zeroed before the request so the response sums from a clean start.
        mTotalMoney = 0.0;
        getter.execNetTask(new Response.Listener<NewShoppingCarBean>() {
                               @Override
                               public void onResponse(NewShoppingCarBean newShoppingCarBean) {
                                   if (getActivity() == null || newShoppingCarBean == null)
                                       return;
                                   // On a failed response the total and labels keep their previous
                                   // text.
                                   if (newShoppingCarBean.getData().hasSucc()) {
                                       if (newShoppingCarBean.getContent() != null && newShoppingCarBean.getContent().size() > 0) {
                                           // Each good in each group gets its quantity from the
                                           // local cart, and number times price is added; for
                                           // example, quantity 3 at price "2.5" adds 7.5.
                                           for (int i = 0; i < newShoppingCarBean.getContent().size(); i++) {
                                               for (int j = 0; j < newShoppingCarBean.getContent().get(i).table.size(); j++) {
                                                   long goodId = newShoppingCarBean.getContent().get(i).table.get(j).goodsId;
                                                   int number = getNumberFromGoodId(goodId);
                                                   newShoppingCarBean.getContent().get(i).table.get(j).setNumber(number);
                                                   // The price string is parsed as a float and widened;
                                                   // a non-numeric price throws NumberFormatException
                                                   // inside the callback.
                                                   double price = Float.parseFloat(newShoppingCarBean.getContent().get(i).table.get(j).Price);
                                                   mTotalMoney = mTotalMoney + number * price;
                                               }
                                           }
                                           mTotalMoney = Utils.roundDouble(mTotalMoney);
                                           showTotalMoney();
                                       } else {
                                           // With nothing priced, the total reads 0.00 and the
                                           // shortfall label shows the full threshold.
                                           allMoney.setText("0.00");
                                           money.setText(UserInfo.getLoginBean().FreeNumber);
                                       }

                                   }
                               }
                           }
                , NewShoppingCarBean.class, "/API/Client/Goods/GetShoppingCartByIdContent.aspx", params, false);
    }

    /**
     * Matches by the string form of the id and returns the first hit; a good missing from the
     * local cart counts as 0, so it adds nothing to the total.
     */
    private int getNumberFromGoodId(long goodId) {
        String goodIdStr = goodId + "";
        for (int i = 0; i < localShoppingCartBeans.size(); i++) {
            if (localShoppingCartBeans.get(i).getmGoodId().equals(goodIdStr)) {
                // The stored quantity must be numeric, or Integer.valueOf throws.
                return Integer.valueOf(localShoppingCartBeans.get(i).getmGoodNumber());
            }
        }
        return 0;
    }

    @Override
    protected void setupListener(View view) {
        //去购物车
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon and the checkout button open the same cart screen.
                JumpActivityUtils.getIntance(getActivity()).toCartScreen(R.string.shopping_car, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCartNew));
            }
        });

        // 去结算
        check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivityUtils.getIntance(getActivity()).toCartScreen(R.string.shopping_car, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallCartNew));
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        //获取当前选中商品类别item的Id
        int typeId = categoryData.content.get(position).Id;
        // The single-argument refresh keeps the child's current store and changes only the
        // category.
        fragment.refreshList(typeId);
        mGoodsCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * 根据情况获取数据
     */
    private void getCategoryNetData() {
        Log.i(TAG, "根据情况获取数据");
        // 数据如果已经获得直接使用请求得到的数据设置界面
        if (mResponse != null && mResponse.getData().hasSucc()) {
            Log.i(TAG, "使用实例已有数据进行界面设置");
            setViewByData(mResponse, mPosition);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                //获取上个点击的商店的Id
                int storeId = bundle.getInt("cn.zallero.gangzhonglv.storeid");
                mStoreId = storeId + "";
                HashMap<String, String> params = lastPara("StoreId", mStoreId);
                // 发网络请求
                Log.i(TAG, "请求网络数据");
                getter.execNetTask(new Response.Listener<StoreGoodCategoryBean>() {
                    @Override
                    public void onResponse(StoreGoodCategoryBean response) {
                        if (getActivity() == null || response == null)
                            return;
                        mResponse = response;
                        // A fresh response always starts at the first category.
                        setViewByData(response, 0);
                    }
                }, StoreGoodCategoryBean.class, "/API/Client/Goods/GetStoreLeftMemuList.aspx", params, false);
            }
        }
    }

    /**
     * 处理获得的网络数据
     *
     * @param response
     * @param position
     */
    private void setViewByData(StoreGoodCategoryBean response, int position) {
        // isPaused comes from FragBase; when it is set, the view is skipped, but mResponse was
        // already stored, so the next resume redraws from it.
        if (isPaused) {
            D.e("已经paused，不进行界面设置");
            return;
        }
        if (response.getData().hasSucc()) {
            // A successful but empty list only shows the server message and leaves categoryData
            // unchanged.
            if (response.content.size() == 0) {
                D.t(BaseApplication.getmContext(), response.getData().msg);
            } else {
                categoryData = response;
                // categoryData is the same object as response, so the swap also reorders the list
                // the adapter receives.
                changeBaoPosition();// 调整位置，把Id为0的分类放到第一位
                mPosition = position;
                // Guards a stale index, for example a saved position 5 with only 3 categories
                // falls back to 0.
                if (mPosition > categoryData.content.size() - 1) {
                    mPosition = 0;
                }

                // The adapter is built once and afterwards only given new data.
                if (mGoodsCategoryAdapter == null) {
                    mGoodsCategoryAdapter = new NewStoreGoodsCategoryAdapter(getActivity(), response.content);
                    listView.setAdapter(mGoodsCategoryAdapter);
                } else {
                    mGoodsCategoryAdapter.setData(response.content);
                }

                // Scrolls the category list to the chosen row; the goods fragment below receives
                // the first category's name as its title.
                listView.setSelection(mPosition);

                //添加货物条目的Fragment
                initFragment(categoryData.content.get(mPosition).Id, categoryData.content.get(mPosition).StoreId, categoryData.content.get(0).Name);
            }
        }
    }

    /**
     * showList From Fragment
     *
     * @param id
     * @param storeId
     * @param name
     */
    private void initFragment(int id, String storeId, String name) {
        //获得Fragment容器
        FragmentManager manager = getChildFragmentManager();
        // The goods list lives in the child fragment manager, so it is kept with this fragment
        // across reloads.
        Fragment f = manager.findFragmentById(R.id.frag_mall_shop_frameLayout);
        //判断是否已经放入容器中了。
        if (f != null) {
            // An existing goods list is reused and refreshed with the new category and store; a
            // fragment of another type there is left untouched.
            if (f instanceof FragMallGoodsList) {
                Log.i(TAG, "碎片已存在，直接刷新数据");
                fragment = (FragMallGoodsList) f;
                ((FragMallGoodsList) f).refreshList(id, storeId);
            }
        } else {
            // No child yet: build a goods list whose arguments carry the category id, the store id
            // and the title.
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            //添加货物条目的Fragment
            fragment = new FragMallGoodsList();
            fragmentTransaction.replace(R.id.frag_mall_shop_frameLayout, fragment);
            Bundle bundle = new Bundle();
            //    放选中商品类别item Id
            bundle.putInt("cn.zallero.gangzhonglv.store.typeid", id);
            bundle.putString("cn.zallero.gangzhonglv.store.storeId", storeId);
            bundle.putString(FragMallGoodsList.TITLE, name);
            //   放在Bundle
            fragment.setArguments(bundle);

            // The commit is skipped while paused or finishing; the field then points to an
            // unattached fragment, and a later setViewByData finds an empty container and builds
            // another.
            if (getActivity() != null && !getActivity().isFinishing()) {
                D.e("判断是否paused = " + isPaused);
                if (fragmentTransaction != null && !isPaused) {
                    fragmentTransaction.commit();
                }
            }
        }

    }

    /**
     * Moves the first category with Id 0 to the front by swapping, for example Ids [5,7,0,9]
     * become [0,7,5,9]; the list is unchanged if no Id is 0.
     */
    private void changeBaoPosition() {
        // 本方法仅在categoryData不为null才能使用
        ArrayList<StoreGoodCategoryBean.GoodCategoryContent> list = categoryData.content;
        StoreGoodCategoryBean.GoodCategoryContent goodCategoryContent;
        // -1 marks that no category with Id 0 was found.
        int baoPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            goodCategoryContent = list.get(i);
            if (goodCategoryContent.Id == 0) {
                baoPosition = i;
                break;
            }
        }
        if (baoPosition != -1) {
            StoreGoodCategoryBean.GoodCategoryContent temp = list.get(0);
            categoryData.content.set(0, list.get(baoPosition));
            categoryData.content.set(baoPosition, temp);
        }
    }

    //初始化购物车数量
    private void initCartCount() {
        Dao dao = Dao.getInstance();
        //获取购物车数量
        cartCount = dao.queryCount(UserInfo.getLoginBean().TouristID) + "";

        if (cartCount != null) {
            cart.setText(cartCount);
            checkNumberEqualZero();
        }
    }

    // 如果数量是0，则隐藏数量提示框
    private void checkNumberEqualZero() {
        // Queries the Dao again rather than reusing cartCount; a count of zero hides the badge.
        int num = Dao.getInstance().queryCount(UserInfo.getLoginBean().TouristID);
        cart.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();

    }

    private void showTotalMoney() {
        Double.valueOf(UserInfo.getLoginBean().ExpressFee);
        // FreeNumber must parse as a number, or Double.valueOf throws.
        Double freeNumber = Double.valueOf(UserInfo.getLoginBean().FreeNumber);
        D.w("mTotalMoney" + mTotalMoney);
        // Three cases: at or above the threshold the shortfall is hidden; at zero or below it, the
        // difference is shown, for example a threshold of 30 and a total of 18.5 show 11.5.
        if (mTotalMoney >= freeNumber) {
            cha.setVisibility(View.GONE);
            money.setVisibility(View.GONE);
            Double roundedTotal = Utils.roundDouble(mTotalMoney);
            allMoney.setText(roundedTotal + "");
        } else if (mTotalMoney == 0) {
            cha.setVisibility(View.VISIBLE);
            money.setVisibility(View.VISIBLE);
            Double roundedTotal = Utils.roundDouble(mTotalMoney);
            allMoney.setText(roundedTotal + "");
            Double leftForFree = Utils.roundDouble(freeNumber - mTotalMoney);
            money.setText(leftForFree + "元");
        } else {
            cha.setVisibility(View.VISIBLE);
            money.setVisibility(View.VISIBLE);
            Double roundedTotal = Utils.roundDouble(mTotalMoney);
            allMoney.setText(roundedTotal + "");
            Double leftForFree = Utils.roundDouble(freeNumber - mTotalMoney);
            money.setText(leftForFree + mNormalActivity.getString(R.string.yuan));
        }

    }

    /**
     * Receives amount changes from the totalmoney broadcast while the view exists; the cash extra
     * is parsed before the flag is checked, so it must always be a numeric string.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //广播接口
            int flag = intent.getIntExtra("cn.zallero.gangzhonglv.totalmoney.receiver.flag", -1);
            String changeCash = intent.getStringExtra("cn.zallero.gangzhonglv.totalmoney.receiver.cash");
            D.w("改变的金额" + changeCash);
            Double cashChange = Double.valueOf(changeCash);
            // 0：减少金额，1：增加金额
            if (flag == 0) {
                mTotalMoney = mTotalMoney - cashChange;
                mTotalMoney = Utils.roundDouble(mTotalMoney);
                showTotalMoney();
            } else if (flag == 1) {
                mTotalMoney = mTotalMoney + cashChange;
                mTotalMoney = Utils.roundDouble(mTotalMoney);
                showTotalMoney();
            }

            //刷新购物车数量
            initCartCount();
            //判断标志,数据更改了主页需要刷新
            FragMalls.needRefreshList = true;
            Log.i("FragMallStore", "标题改变,主页需要刷新，标志" + FragMalls.needRefreshList);
        }
    };

    @Override
    public void onStop() {
        // Cancels this activity's pending requests on stop; onResume sends them again, so no
        // callback is lost for good.
        BaseNetManager.getInstance(getActivity()).cancelRequestQueue(getActivity());
        super.onStop();
    }

}
