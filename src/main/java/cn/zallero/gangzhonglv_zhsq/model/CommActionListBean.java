/*
 * Wraps a list of ActionsBean activity records; getContent returns null while the field is unset.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * CommActionList 社区活动
 *
 */
public class CommActionListBean extends NetBaseBean {

	public static final long serialVersionUID = 1L;
	private ArrayList<ActionsBean> content=null;

	
	public ArrayList<ActionsBean> getContent() {
		return content;
	}


}
