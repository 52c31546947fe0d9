/*
 * Holds one activity photo's id, URL and name; after construction only the URL can be changed,
 * through setPhotoUrl.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 社区活动图片
 *
 */
public class CommunityPhotoBean extends NetBaseBean {
	
	private String Id;
	private String PhotoUrl;
	private String PhotoName;
	public CommunityPhotoBean(String id, String photoUrl, String photoName) {
		super();
		Id = id;
		PhotoUrl = photoUrl;
		PhotoName = photoName;
	}
	public String getId() {
		return Id;
	}
	public String getPhotoUrl() {
		return PhotoUrl;
	}
	public String getPhotoName() {
		return PhotoName;
	}

	/**
	 * Replaces only the URL; id and name keep their constructor values.
	 */
	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

}
