/*
 * Shows a city picker: cities fetched from the server are sorted by the first pinyin letter of
 * each name, and a side bar jumps to the first city under a touched letter. initViews binds the
 * views and the title bar, then setupListener installs the side-bar and item handlers and starts
 * the request, whose success path builds SortModel entries, sorts them and sets the adapter. Two
 * static flags shared with other screens steer the flow: changeCity hides the service-agreement
 * link and makes a tap open the house-change screen and finish, while isChange skips the title-bar
 * setup.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.ScreenManager;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.CityListBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.PinyinComparator;
import cn.zallero.gangzhonglv_zhsq.ui.views.SideBar;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.CharacterParser;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.LocationUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * [城市选择界面]
 */
public class FragCitySelected extends FragBase {
    public static final String TAG = FragCitySelected.class.getSimpleName();
    private ListView mCityList;
    private TextView tvMyLocation;
    private TextView rightTv;

    /**
     * Read only in initViews: when true, the login button and back-button hiding in
     * setHeadTitleVIew are skipped.
     */
    public static boolean isChange = false;
    /**
     * Set outside this class; every item tap resets it to false, so it affects one selection only.
     */
    public static boolean changeCity = false;

    TextView tvService;
    /**
     * 显示字母的TextView
     */
    private TextView dialog;
    private SortAdapter adapter;
    private SideBar sideBar;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Null until the first successful response; rebuilt from scratch on each one.
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Filled in onAttach by a cast, so the host must be a JuniorNormalActivity or attaching throws
     * ClassCastException.
     */
    private JuniorNormalActivity normalActivity;
    private LinearLayout mBack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        normalActivity = (JuniorNormalActivity) activity;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.frag_cityseleted;
    }

    @Override
    protected void initViews(View view) {
        // Calls ScreenManager's popAllActivity before any view is bound; the login button later
        // pushes the current activity onto the same manager.
        ScreenManager.getScreenManager().popAllActivity();
        tvMyLocation = (TextView) view.findViewById(R.id.tv_location);

        tvService = (TextView) view.findViewById(R.id.tv_cityselected_service);

        if (changeCity) {
            tvService.setVisibility(View.GONE);
        } else {
            tvService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.service_agreement, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonServiceAgreement));
                }
            });
        }

        mCityList = (ListView) view.findViewById(R.id.share_ListView);
        mCityList.setDivider(null);
        // The list starts with no adapter and the adapter field stays null until the city list
        // arrives, which is why the side-bar listener checks for null.
        mCityList.setAdapter(null);
        sideBar = (SideBar) view.findViewById(R.id.siderbar);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        if(!isChange){
            setHeadTitleVIew();
        }
        // Shows the not_open_net text when LocationUtils has no current city, otherwise the
        // "current" prefix followed by that city.
        tvMyLocation.setText(LocationUtils.getInstance().getmCurrentCity() == null ? getString(R.string.not_open_net) : getString(R.string.current) + LocationUtils.getInstance().getmCurrentCity());

    }

    private void setHeadTitleVIew() {
        // notShowLogin works as a one-shot switch: when set it is cleared and the login button is
        // left alone this time; the back layout is hidden in both cases.
        if(BaseApplication.notShowLogin){
            BaseApplication.notShowLogin = false;
        }else {
            rightTv = normalActivity.getTitleFrag().getRightTv();
            rightTv.setText(R.string.login);
            rightTv.setClickable(true);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.login, UserFactory.getInstance(UserFactory.FragUserEnum.FragLogin));
                    ScreenManager.getScreenManager().pushActivity(getActivity());
                }
            });
        }
        mBack = normalActivity.getTitleFrag().getBackLyt();
        mBack.setVisibility(View.GONE);
    }

    @Override
    protected void setupListener(View view) {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    // Looks up the first list position for the touched letter's first character;
                    // -1 means no city falls under it, so the list is not scrolled.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mCityList.setSelection(position);
                    }
                }

            }
        });

        mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches store the tapped city on the current user first; the normal path
                // opens village selection for a result, while the change path opens the
                // house-change screen and finishes this activity.
                if (!changeCity) {
                    UserInfo.getmUser().setCity(adapter.getItem(position));
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreenForResult(
                            R.string.village_selected, UserFactory.getInstance(UserFactory.FragUserEnum.FragVillage));
                    FragCitySelected.changeCity = false;
                } else {
                    UserInfo.getmUser().setCity(adapter.getItem(position));
                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(
                            R.string.change_community, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonChangeHousesInformation));
                    FragCitySelected.changeCity = false;
                    getActivity().finish();
                }
            }
        });
        // The request is started only after both listeners are installed, so the list and side bar
        // are ready when the response arrives.
        getCityList();
    }

    private void getCityList() {
        getter.execNetTask(new Response.Listener<CityListBean>() {
            @Override
            public void onResponse(CityListBean cityLists) {
                // The fragment may have been detached before the response; without this guard the
                // adapter would get a null context.
                if (getActivity() == null) {
                    return;
                }
                if (cityLists == null) {
                    return;
                }
                // Only a response whose data reports success is shown; any other payload leaves
                // the list empty with no message.
                if (cityLists.getData().hasSucc()) {
                    showCityList(cityLists.getmCityLists());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) {
                    return;
                }
                // Network or parse failures surface only as this toast; the list stays empty.
                D.t(getActivity(), "获取城市列表失败!");
            }
        }, CityListBean.class, "/API/Client/User/GetCityList.aspx", null);
    }

    private void showCityList(ArrayList<CityListBean.CityBean> cityLists) {
        // 根据a-z进行排序源数据
        SourceDateList = filledData(cityLists);
        // Sorting before the adapter is built keeps cities with the same letter next to each
        // other, so the first match for a side-bar letter starts that letter's group.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(getActivity(), SourceDateList);
        mCityList.setAdapter(adapter);
    }

    /**
     * 为ListView填充数据
     *
     * @param cityLists
     * @return
     */
    private List<SortModel> filledData(ArrayList<CityListBean.CityBean> cityLists) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        int size = cityLists.size();
        for (int i = 0; i < size; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(cityLists.get(i).getCityName()); // 添加城市信息
            sortModel.setId(cityLists.get(i).getID());
            // 汉字转换成拼音,得到一个String类型
            String pinyin = characterParser.getSelling(cityLists.get(i).getCityName());
            // Takes the first pinyin character in upper case, so getSelling must return at least
            // one character; for example a pinyin starting with "b" gives letter "B", while one
            // starting with a digit or symbol falls to "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetter(sortString.toUpperCase());
            } else {
                sortModel.setLetter("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }
}
