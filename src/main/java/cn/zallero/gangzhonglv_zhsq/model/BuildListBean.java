/*
 * Wraps a list of buildings, each with an integer id, a name and an area id, read through
 * getBuildLists.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 楼栋列表
 *
 */
public class BuildListBean extends NetBaseBean {
	public static final long serialVersionUID = 1L;
	private ArrayList<BuildBean> content = null;
	
	public ArrayList<BuildBean> getBuildLists() {
		return content;
	}

	/**
	 * A non-static inner class, so each instance keeps a reference to the BuildListBean that
	 * created it.
	 */
	public class BuildBean {
		private int Id;
		private String Name;
		private String AreaId;
		
		public int getBuildID() {
			return Id;
		}
		public String getBuildName() {
			return Name;
		}

		
		
	}


}
