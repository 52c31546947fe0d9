package cn.zallero.gangzhonglv_zhsq.ui.fragment.Coupon;

import android.support.v4.app.Fragment;

/**
 * 扫描优惠券(应用中没有入口打开此界面)
 */
public class FragCapture extends Fragment {
}
