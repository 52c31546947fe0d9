/*
 * Holds session state: a static login record cached from and saved to the local database, plus one
 * shared UserInfo instance with profile fields, order results and the house selection. The house
 * selection is a list whose positions are city 0, area 1 and building 2. Each setter cuts the list
 * back to its own level before inserting, so choosing a new city drops the area and the building.
 * Before a change, saveCurrentHouse keeps the current list as a backup, restoreOldHouse brings it
 * back, and commitSuccess copies a complete selection into the login record and persists it. A
 * second copy, housesBack, is filled by saveHouses and read by getSupperId and reStoreData.
 */
package cn.zallero.gangzhonglv_zhsq.entity;

import android.util.Log;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.db.GangZhongLvDBHelper;
import cn.zallero.gangzhonglv_zhsq.model.ModifyOrderInfoBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.LogUtil;

import java.util.ArrayList;

public class UserInfo {
    private int index = 0; // 房屋信息的索引,为了安全，很多地方在使用到的时候都重新赋值
    /**
     * Size of housesBack at the last saveHouses call; reStoreData compares it with 2.
     */
    private int mValidSize = 0;
    private String nickname = null;
    private String phone = null;
    private String password = null;
    private String flag_type_mall = null;
    private int tagId = 0;

    // 商城购物时所需要的功能,
    private String currentOrderId; // 支付之后得到的订单号
    private ModifyOrderInfoBean.OrderSuccBean orderSuccBean;// 订单成功后回传的商品信息类

    // 当前用户的所执行的工单城市信息
    private static final int INDEX_CITY = 0;
    private static final int INDEX_AREA = 1;
    private static final int INDEX_BUILD = 2;
    private static final String TAG = UserInfo.class.getSimpleName();

    // 用户登录信息
    private static PhoneSmsLoginBean.LoginContent loginBean;
    /**
     * While the cached value is null, each call reads the stored record through a short-lived
     * GangZhongLvDBHelper and caches the result in the static field.
     */
    public static PhoneSmsLoginBean.LoginContent getLoginBean() {
        if (loginBean == null) {
            GangZhongLvDBHelper dbHelper = new GangZhongLvDBHelper(BaseApplication.getmContext());
            loginBean = dbHelper.queryUserInfo();
            dbHelper.close();
        }
        return loginBean;
    }
    /**
     * Swaps the ExpressFee and FreeNumber values of the passed object in place, then caches it and
     * writes it to the database. Calling this twice on the same object swaps the values back.
     */
    public static void setLoginBean(PhoneSmsLoginBean.LoginContent loginBean) {

        // 交换 ExpressFee 与 FreeNumber 的值
        String temp = loginBean.ExpressFee;
        loginBean.ExpressFee=loginBean.FreeNumber;
        loginBean.FreeNumber =temp;
        D.w("更改后的FreeNumber"+loginBean.FreeNumber);
        D.w("更改后的ExpressFee"+loginBean.ExpressFee);

        UserInfo.loginBean = loginBean;
        GangZhongLvDBHelper dbHelper = new GangZhongLvDBHelper(BaseApplication.getmContext());
        dbHelper.updateUserInfo(loginBean);
        dbHelper.close();
    }
    /**
     * Caches and persists the login as given, without the swap; commitSuccess saves the edited
     * login through this path.
     */
    public static void setLocalLoginBean(PhoneSmsLoginBean.LoginContent loginBean) {
        UserInfo.loginBean = loginBean;
        GangZhongLvDBHelper dbHelper = new GangZhongLvDBHelper(BaseApplication.getmContext());
        dbHelper.updateUserInfo(loginBean);
        dbHelper.close();
    }

    private UserInfo() {
    }

    public String getCurrentOrderId() {
        return currentOrderId;
    }

    public void setCurrentOrderId(String currentOrderId) {
        this.currentOrderId = currentOrderId;
    }

    public ModifyOrderInfoBean.OrderSuccBean getOrderSuccBean() {
        return orderSuccBean;
    }

    public void setmOrderSuccBean(ModifyOrderInfoBean.OrderSuccBean mOrderSuccBean) {
        this.orderSuccBean = mOrderSuccBean;
    }

    public int getIndex() {
        return index;
    }

    public int getValidSize() {
        return mValidSize;
    }

    /**
     * Shared instance returned by getmUser; reset replaces it with a fresh one, so anyone still
     * holding the old reference keeps the old state.
     */
    private static UserInfo mUser = new UserInfo();

    public static void reset() {
        mUser = new UserInfo();
    }

    public static UserInfo getmUser() {
        return mUser;
    }

    public static void setmUser(UserInfo mUser) {
        UserInfo.mUser = mUser;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFlag_type_mall() {
        return flag_type_mall;
    }

    public void setFlag_type_mall(String flag_type_mall) {
        this.flag_type_mall = flag_type_mall;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    // 存储房屋信息
    private ArrayList<SortModel> houses = new ArrayList<SortModel>(5);
    private ArrayList<SortModel> backupHouses;
    private ArrayList<SortModel> housesBack = new ArrayList<SortModel>(5);
    // info
    private ArrayList<SortModel> information = new ArrayList<SortModel>();

    public ArrayList<SortModel> getHousesBack() {
        return housesBack;
    }

    /**
     * Only a complete three-level selection is backed up. The backup keeps the current list object
     * and later edits go to a copy, so setters called afterwards leave the backup untouched.
     */
    public void saveCurrentHouse() {
        if (checkHouse(houses)) {
            backupHouses = houses;
            houses = new ArrayList<SortModel>(houses);
        } else {
            Log.e(TAG, "saveCurrentHouse 保存房屋信息异常 ： " + this.toString());
        }
    }

    /**
     * Makes the backup the current list and clears it, so a second call finds no backup and only
     * logs.
     */
    public void restoreOldHouse() {
        if (checkHouse(backupHouses)) {
            houses = backupHouses;
            backupHouses = null;
        } else {
            Log.e(TAG, "restoreOldHouse 恢复房屋信息异常 ： " + this.toString());
        }
    }

    /**
     * Like restoreOldHouse, but a missing or incomplete backup counts as normal and is logged at
     * info level.
     */
    public void restoreOldHouseIfNeed() {
        if (checkHouse(backupHouses)) {
            restoreOldHouse();
        } else {
            LogUtil.i("旧的房屋为空或不完整，不需要恢复 " + this.toString());
        }
    }

    /**
     * When the current selection is complete, drops the backup, writes the city, area and building
     * ids (as text) and names into the cached login, and persists it. An incomplete selection
     * changes nothing.
     */
    public void commitSuccess() {
        if (checkHouse(houses)) {
            cleanBackup();

            this.loginBean.setCityId(getCityId() + "");
            this.loginBean.setCityName(getCityName());
            this.loginBean.setAreaId(getAreaId() + "");
            this.loginBean.setAreaName(getAreaName());
            this.loginBean.setFloorId(getBuildId() + "");
            this.loginBean.setFloorName(getBuildName());
            setLocalLoginBean(loginBean);
        }
    }

    public void cleanBackup() {
        backupHouses = null;
    }

    /**
     * True only for a non-null list of exactly three entries, meaning city, area and building are
     * all chosen.
     */
    private boolean checkHouse(ArrayList<SortModel> house) {
        if (house != null && house.size() == 3) {
            return true;
        }
        return false;
    }

    /**
     * If the current selection is incomplete, falls back to the backup when that is complete;
     * otherwise it only logs.
     */
    private void assureHouse() {
        if (!checkHouse(houses)) {
            if (checkHouse(backupHouses)) {
                restoreOldHouse();
            } else {
                Log.e(TAG, "assureHouse 新旧信息都异常 " + this.toString());
            }
        }
    }

    /**
     * Ready means both the backup and the edited selection hold all three levels.
     */
    public boolean isChangeDataReady() {
        return checkHouse(backupHouses) && checkHouse(houses);
    }

    // 获取房屋信息
    public ArrayList<SortModel> getHouse() {

        return houses;
    }

    // 设置当前城市
    public void setCity(SortModel entity) {
        index = INDEX_CITY;
        if (houses == null || houses.size() < index) {
            Log.e(TAG, "房屋信息异常 ： " + this.toString());
        }
        // Removing at position 0 until the list is empty clears every level, so the city becomes
        // the only entry.
        while (houses.size() > index) {
            houses.remove(index);
        }
        houses.add(index, entity);
    }

    // 获取当前城市
    public int getCityId() {
        D.e("house的数量是:" + houses.size());
        // A size of at least INDEX_AREA means at least one entry, enough to read position 0; an
        // empty list gives 0.
        if (houses != null && houses.size() >= INDEX_AREA) {
            if (houses.get(INDEX_CITY) != null) {
                return houses.get(INDEX_CITY).getId();
            } else {
                return 0;
            }
        }
        return 0;
    }

    public String getCityName() {
        if (houses != null && houses.size() >= INDEX_AREA) {
            if (houses.get(INDEX_CITY) != null) {
                return houses.get(INDEX_CITY).getName();
            } else {
                return null;
            }
        }
        return null;
    }

    // 设置当前地区
    public void setArea(SortModel entity) {
        index = INDEX_AREA;
        if (houses == null || houses.size() < index) {
            Log.e(TAG, "房屋信息异常 ： " + this.toString());
            return;
        }
        // A city must already be present, otherwise the method returns unchanged; [city, area,
        // building] with a new area becomes [city, newArea].
        while (houses.size() > index) {
            houses.remove(index);
        }
        houses.add(index, entity);
    }

    // 获取当前地区
    public String getAreaName() {
        // Needs at least two entries to read position 1; with only a city it returns null.
        if (houses != null && houses.size() >= INDEX_BUILD) {
            if (houses.get(INDEX_AREA) != null) {
                return houses.get(INDEX_AREA).getName();
            } else {
                return null;
            }
        }
        return null;
    }

    // 获取当前地区id
    public int getAreaId() {
        if (houses != null && houses.size() >= INDEX_BUILD) {
            if (houses.get(INDEX_AREA) != null) {
                return houses.get(INDEX_AREA).getId();
            } else {
                return 0;
            }
        }
        return 0;
    }

    // 设置当前楼栋
    public void setBuild(SortModel entity) {
        index = INDEX_BUILD;
        // Requires city and area (size at least 2); any old building is removed and the new one
        // goes to position 2.
        if (houses == null || houses.size() < index) {
            Log.e(TAG, "房屋信息异常 ： " + this.toString());
            return;
        }
        while (houses.size() > index) {
            houses.remove(index);
        }
        houses.add(index, entity);
    }

    // 获取当前楼栋
    public String getBuildName() {
        // Needs all three entries; with [city, area] this returns null and getBuildId returns 0.
        if (houses != null && houses.size() >= INDEX_BUILD + 1) {
            if (houses.get(INDEX_BUILD) != null) {
                return houses.get(INDEX_BUILD).getName();
            } else {
                return null;
            }
        }
        return null;
    }

    // 获取当前楼栋id
    public int getBuildId() {
        if (houses != null && houses.size() >= INDEX_BUILD + 1) {
            if (houses.get(INDEX_BUILD) != null) {
                return houses.get(INDEX_BUILD).getId();
            } else {
                return 0;
            }
        }
        return 0;
    }

    public int getCurrentHouseSize() {
        return houses.size();
    }

    /**
     * Clears housesBack, copies the current entries into it and records its size, so later edits
     * to houses leave this copy as it was.
     */
    public void saveHouses() {
        housesBack.clear();
        housesBack.addAll(houses);
        mValidSize = housesBack.size();
    }

    /**
     * Reads the id at level idx as text: from the live list when idx equals the last level set,
     * otherwise from housesBack. After setBuild, index is 2, so getSupperId(2) uses houses and
     * getSupperId(1) uses housesBack.get(1).
     */
    public String getSupperId(int idx) {
        int dis = Math.abs(index - idx);

        String id;
        if (dis == 0) {
            id = houses.get(index).getId() + "";
        } else {
            id = housesBack.get(idx).getId() + "";
        }

        return id;
    }

    public void reStoreData() {
        // With a two-level copy saved and the last level set below 2, the live list is rebuilt
        // from housesBack and index returns to 0; housesBack [city, area] with index 1 restores
        // [city, area].
        if (mValidSize == 2 && index < mValidSize) {
            houses.clear();
            houses.addAll(housesBack);

            index = 0;
            mValidSize = 2;
        } else {
            // Otherwise a selection stopped at city or area level is cleared; at building level
            // (index 2) nothing changes.
            if (index < 2) {
                houses.clear();
                index = 0;
            }
        }
    }

    /**
     * Returns the live list itself, so callers fill and read the same instance that
     * clearInformation empties.
     */
    public ArrayList<SortModel> getInformation() {
        return information;
    }

    public void clearInformation() {
        information.clear();
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "index=" + index +
                ", mValidSize=" + mValidSize +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", password='" + password + '\'' +
                ", flag_type_mall='" + flag_type_mall + '\'' +
                ", tagId=" + tagId +
                ", currentOrderId='" + currentOrderId + '\'' +
                ", orderSuccBean=" + orderSuccBean +
                ", houses=" + houses +
                ", backupHouses=" + backupHouses +
                ", housesBack=" + housesBack +
                ", information=" + information +
                '}';
    }
}
