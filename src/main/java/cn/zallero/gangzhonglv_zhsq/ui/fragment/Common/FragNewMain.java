/*
 * Hosts a bottom bar of four radio buttons (malls, coupon, order, personal home) and maps between
 * three kinds of identifiers for them: the FRAG_* type constants, the button view ids, and
 * fragment instances. A request goes from a type constant through goToFragment to a button id,
 * then through getFragmentByClick back to a type for replaceFragment. replaceFragment stores the
 * selected type in current_frag, and getTypeResId reads that shared state to find the matching
 * button. newFragInstance builds a new fragment for a type. initViews must run before any button
 * field is used, because it looks the buttons up and takes the fragment manager.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Coupon.FragCouponMain;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMalls;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrder;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonalCenter;
import cn.zallero.gangzhonglv_zhsq.utils.D;

public class FragNewMain extends FragBase {

    /**
     * Set in onAttach by casting the host activity, so attaching to any other activity type throws
     * ClassCastException.
     */
    private MainActivity mainActivity;

    public static final String TAGID = "tagId";
    /**
     * Type codes 1 to 4 are shared by goToFragment, replaceFragment, getTypeResId and
     * newFragInstance; any other value matches no case in the switches.
     */
    public static final int FRAG_MALLS = 1;
    public static final int FRAG_COUPON = 2;
    public static final int FRAG_ORDER = 3;
    public static final int FRAG_MYHOME = 4;

    private String[] fragTags = {"fragMallls", "fragCoupon", "fragOrder","fragMyHome"};

    private RadioButton bottom_malls;
    private RadioButton bottom_favourable;
    private RadioButton bottom_order;
    private RadioButton bottom_home;
    public FragmentManager manager;

    /**
     * -1 matches no type code, so the first replaceFragment call with a type from 1 to 4 passes
     * its check, and getTypeResId returns 0 until then.
     */
    int current_frag=-1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity)activity;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.frag_main;
    }

    private int tagId = 0;

    @Override
    protected void initViews(View view) {
        bottom_malls = (RadioButton) view.findViewById(R.id.bottom_malls);
        bottom_favourable = (RadioButton) view.findViewById(R.id.bottom_favourable);
        bottom_order = (RadioButton) view.findViewById(R.id.bottom_order);
        bottom_home = (RadioButton) view.findViewById(R.id.bottom_home);
        manager = getFragmentManager();
        bottom_malls.setTag("malls");
        bottom_malls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                D.w("获得boolean的值是:"+isChecked);
            }
        });
    }

    @Override
    protected void setupListener(View view) {
    }

    /**
     * Converts a type code to its button id and goes through the same path as a click, so a
     * selection made in code and a tapped one share one route; unknown codes do nothing.
     */
    private void goToFragment(int fragId){
        switch (fragId) {
            case FRAG_MALLS:
                getFragmentByClick(R.id.bottom_malls);
                break;
            case FRAG_COUPON:
                getFragmentByClick(R.id.bottom_favourable);
                break;
            case FRAG_ORDER:
                getFragmentByClick(R.id.bottom_order);
                break;
            case FRAG_MYHOME:
                getFragmentByClick(R.id.bottom_home);
                break;
        }
    }


    /**
     * Dispatches on the clicked view's id, so it acts only when the view is one of the four bottom
     * buttons.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getFragmentByClick(v.getId());
        }
    };

    /**
     * Maps a button id back to its type code; any other id falls through with no effect.
     */
    private void getFragmentByClick(int CheckedId){
        switch (CheckedId) {
            case R.id.bottom_malls:
                replaceFragment(FRAG_MALLS);
                break;
            case R.id.bottom_favourable:
                replaceFragment(FRAG_COUPON);
                break;
            case R.id.bottom_order:
                replaceFragment(FRAG_ORDER);
                break;
            case R.id.bottom_home:
                replaceFragment(FRAG_MYHOME);
                break;
        }
    }
    public void replaceFragment(int type) {
        // Requesting the type already selected does nothing; for example, calling
        // replaceFragment(2) twice updates state only on the first call.
        if (type != current_frag) {
            try {
                // current_frag is assigned after the manager calls, so if they throw, the
                // exception is printed and the previous selection stays recorded.
                manager =  getFragmentManager();
                manager.beginTransaction();
                current_frag = type;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private int getTypeResId(int res) {
        // The result depends only on current_frag; for example, after replaceFragment(FRAG_ORDER)
        // it returns R.id.bottom_order, and it returns 0 while no type from 1 to 4 is selected.
        switch (current_frag) {
            case FRAG_MALLS:
                res = R.id.bottom_malls;
                break;
            case FRAG_COUPON:
                res = R.id.bottom_favourable;
                break;
            case FRAG_ORDER:
                res = R.id.bottom_order;
                break;
            case FRAG_MYHOME:
                res = R.id.bottom_home;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    /**
     * Creates a new instance on every call rather than reusing one, and returns null for a type
     * outside 1 to 4.
     */
    private Fragment newFragInstance(int type) {
        Fragment fragment = null;
        switch (type) {
            case FRAG_MALLS:
                fragment = new FragMalls();
                break;
            case FRAG_COUPON:
                fragment = new FragCouponMain();
                break;
            case FRAG_ORDER:
                fragment = new FragOrder();
                break;
            case FRAG_MYHOME:
                fragment = new FragPersonalCenter();
                break;
        }
        return fragment;
    }
}
