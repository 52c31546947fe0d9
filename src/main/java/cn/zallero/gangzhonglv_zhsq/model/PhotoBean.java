/*
 * Photo entry pairing an id with a URL. The id is fixed at construction, while setPhotoUrl can
 * replace the URL.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;

/** 
 * 创建图片数据类
 */
public class PhotoBean implements Serializable {
	public static final long serialVersionUID = 1L;
	private String Id;
	private String PhotoUrl;

	public PhotoBean(String id, String PhotoUrl) {
		this.Id = id;
		this.PhotoUrl = PhotoUrl;
	}

	public String getId() {
		return Id;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String PhotoUrl) {
		this.PhotoUrl = PhotoUrl;
	}
}
