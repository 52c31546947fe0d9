/*
 * User profile reply: getContent returns a list of UserInfos, each holding city, area and floor
 * ids with their names, plus nickname, phone, date, tourist id and address. Every field is private
 * and goes through a plain setter and getter with no checks, so nulls and empty strings are stored
 * as given.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/** 
 * 创建用户信息数据类
 */
public class UserInfoBean extends NetBaseBean {
    /**
     * No setter here; it stays null unless filled from outside the class.
     */
    private ArrayList<UserInfos> content;

    public ArrayList<UserInfos> getContent() {
        return content;
    }

    /**
     * Inner class, so new instances need an enclosing UserInfoBean, as in bean.new UserInfos().
     */
    public class UserInfos{
        /**
         * Ids and names are separate fields, so changing CityId does not update CityName; callers
         * set both.
         */
        private String CityId;
        private String CityName;
        private String AreaId;
        private String AreaName;
        private String FloorName;
        private String FloorId;
        private String NickName;
        private String Phone;
        private String Date;
        private String TouristID;
        private String UserAddress;
        
        /**
         * Each setter assigns to this.Field because the parameter shares the field's name; without
         * this. the parameter would be assigned to itself.
         */
        public void setFloorName(String FloorName) {
            this.FloorName = FloorName;
        }
        public void setTouristID(String TouristID) {
            this.TouristID = TouristID;
        }
        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }
        public void setCityName(String CityName) {
            this.CityName = CityName;
        }
        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
        public void setPhone(String Phone) {
            this.Phone = Phone;
        }
        public void setDate(String Date) {
            this.Date = Date;
        }
        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }
        public void setCityId(String CityId) {
            this.CityId = CityId;
        }
        public void setFloorId(String FloorId) {
            this.FloorId = FloorId;
        }
        public void setUserAddress(String UserAddress) {
            this.UserAddress = UserAddress;
        }
        public String getFloorName() {
            return FloorName;
        }
        public String getTouristID() {
            return TouristID;
        }
        public String getAreaName() {
            return AreaName;
        }
        public String getCityName() {
            return CityName;
        }
        public String getNickName() {
            return NickName;
        }
        public String getPhone() {
            return Phone;
        }
        public String getDate() {
            return Date;
        }
        public String getAreaId() {
            return AreaId;
        }
        public String getCityId() {
            return CityId;
        }
        public String getFloorId() {
            return FloorId;
        }
        public String getUserAddress() {
            return UserAddress;
        }
        
    }

}
