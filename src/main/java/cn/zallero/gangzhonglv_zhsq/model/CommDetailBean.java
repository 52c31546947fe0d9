/*
 * Groups one activity's DetailBean with a photo list and an isImprot string; all three are
 * read-only through getters and null until filled.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 社区活动详情
 *
 */
public class CommDetailBean extends NetBaseBean {

	public static final long serialVersionUID = 1L;
	
    private DetailBean content=null;

	private String isImprot;
	private ArrayList<PhotoBean> photoList;



   public String getIsImprot() {
		return isImprot;
	}

	public DetailBean getContent() {
		return content;
	}

	public ArrayList<PhotoBean> getPhotoList() {
		return photoList;
	}
}
