/*
 * Wraps a list of areas, each an integer id, a name and a city id, exposed through getAreaLists.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 区域列表
 *
 */
public class AreaListBean extends NetBaseBean {
	public static final long serialVersionUID = 1L;
	/**
	 * Starts null, so getAreaLists returns null until the field is filled.
	 */
	private ArrayList<AreaBean> content = null;
	
	
	public ArrayList<AreaBean> getAreaLists() {
		return content;
	}

	public class AreaBean {
		private int Id;
		private String Name;
		private String CityId;
		
		public int getAreaID() {
			return Id;
		}
		public String getAreaName() {
			return Name;
		}

		
	}


}
