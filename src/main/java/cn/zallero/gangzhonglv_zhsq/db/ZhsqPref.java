/*
 * Reads and writes the logged-in user's uid, tourist ID, phone, name, detail address and mall-type
 * flag as strings through BaseSettings, each under its own key. Every getter passes BaseSettings a
 * default value along with the key. Every setter writes straight through, except the mall-type
 * setter, which filters its input first.
 */
package cn.zallero.gangzhonglv_zhsq.db;

import cn.zallero.gangzhonglv_zhsq.utils.Strings;

/**
 * 用户登录信息
 */
public class ZhsqPref {
    public static final String uid = "";
    private static final String FLAG_MALL_TYPE = "flag_mall_type";
    private static final String TOURISTID = "TouristID";
    private static final String UID = "uid";
    public static final String NAME = "name";
    public static final String DETAILADDRESS = "detailAddress";
    public static final String PHONE = "phone";

    /**
     * 得到存储uid值
     */
    public static String getUid() {
        // The default is the public uid constant; the setter's parameter shares that name but is
        // stored under the UID key.
        return BaseSettings.getString(UID, uid);
    }

    /**
     * 设置uid值
     */
    public static void setUid(String uid) {
        BaseSettings.putString(UID, uid);
    }

    /**
     * 得到存储的TouristID
     */
    public static String getTouristID() {
        return BaseSettings.getString(TOURISTID, "");
    }

    /**
     * 设置TouristID
     */
    public static void setTouristID(String TouristID) {
        BaseSettings.putString(TOURISTID, TouristID);
    }

    public static String getPhone() {
        return BaseSettings.getString(PHONE, "");
    }

    public static void setPhone(String phone) {
        BaseSettings.putString(PHONE, phone);
    }

    public static String getName() {
        return BaseSettings.getString(NAME, "");
    }

    public static void setName(String name) {
        BaseSettings.putString(NAME, name);
    }

    public static String getDetailAddress() {
        return BaseSettings.getString(DETAILADDRESS, "");
    }

    public static void setDetailAddress(String detailAddress) {
        BaseSettings.putString(DETAILADDRESS, detailAddress);
    }

    public static String getFlag_mall_type() {
        return BaseSettings.getString(FLAG_MALL_TYPE, "");
    }

    public static void setFlag_mall_type(String type) {
        // Only values that Strings.notEmpty accepts are stored; otherwise the flag that is already
        // saved stays in place.
        if (Strings.notEmpty(type))
            BaseSettings.putString(FLAG_MALL_TYPE, type);
    }

}
