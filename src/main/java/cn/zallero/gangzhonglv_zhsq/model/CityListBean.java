/*
 * Wraps a list of cities, each an integer id and a name, read through getmCityLists.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 城市列表
 *
 */
public class CityListBean extends NetBaseBean {
	public static final long serialVersionUID = 1L;
	private ArrayList<CityBean> content = null;
	
	
	public ArrayList<CityBean> getmCityLists() {
		return content;
	}

	public class CityBean {
		private int Id;
		private String Name;
		
		

		/**
		 * As an inner class it can only be built with an enclosing CityListBean instance, e.g.
		 * outer.new CityBean(1, name).
		 */
		public CityBean(int id, String cityName) {
			super();
			Id = id;
			Name = cityName;
		}

		public int getID() {
			return Id;
		}
		public String getCityName() {
			return Name;
		}

		
	}


}
