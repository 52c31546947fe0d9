/*
 * SMS login reply: content is a list of LoginContent records with location, floor, identity and
 * contact fields. Most fields are public and also have a getter and setter pair. FreeNumber,
 * ExpressFee and UserAddress have neither, so they are read and written only as fields.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.List;

/**
 *创建手机短信登录数据类
 */
public class PhoneSmsLoginBean extends NetBaseBean {
	/**
	 * Declared as List rather than ArrayList, and null until filled.
	 */
	public List<LoginContent> content;

	public class LoginContent implements Serializable {
		public String NickName;
		public String AreaId;
		public String CityId;
		public String FloorId;
		public String FloorName;
		public String TouristID;
		public String AreaName;
		public String CityName;
		public String Id;
		/**
		 * Kept as a string, so callers compare text rather than testing a boolean.
		 */
		public String IsFreezed;
		public String Phone;
		public String Date;
		public String FreeNumber;
		public String ExpressFee;
		public String UserAddress;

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

		public String getAreaId() {
			return AreaId;
		}

		public String getCityId() {
			return CityId;
		}

		public String getFloorId() {
			return FloorId;
		}

		public String getId() {
			return Id;
		}

		public String getIsFreezed() {
			return IsFreezed;
		}

		public String getPhone() {
			return Phone;
		}

		public String getDate() {
			return Date;
		}

		/**
		 * Setter parameters carry the same names as the fields, hence the this. prefix; without it
		 * each setter would assign the parameter to itself and leave the field unchanged.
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

		public void setAreaId(String AreaId) {
			this.AreaId = AreaId;
		}

		public void setCityId(String CityId) {
			this.CityId = CityId;
		}

		public void setFloorId(String FloorId) {
			this.FloorId = FloorId;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public void setIsFreezed(String IsFreezed) {
			this.IsFreezed = IsFreezed;
		}

		public void setPhone(String Phone) {
			this.Phone = Phone;
		}

		public void setDate(String Date) {
			this.Date = Date;
		}
	}

}
