/*
 * Holds one community activity record as plain strings, read back through getters. Every field,
 * including flag-like IsTop and number-like Count, is a String, so callers must parse them
 * themselves; there are no setters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 社区活动
 *
 */
public class ActionsBean extends NetBaseBean {

	private String Id;
	private String RowNum;
	private String Photo;
	


	private String Title;
	private String Content;
	private String Phone;
	private String IsTop;
	private String AddTime;
	private String EditTimes;
	private String Audit;
	private String ReleaseType;
	private String AreaId;
	private String Count;
	
	/**
	 * Leaves every field null; only the thirteen-argument constructor below fills them in this
	 * class.
	 */
	public ActionsBean() {
		super();
	}
	
	/**
	 * Arguments map one to one onto the fields in declaration order, e.g. the fourth argument
	 * becomes Title and the last becomes Count.
	 */
	public ActionsBean(String id, String rowNum, String photo, String title,
			String content, String phone, String isTop, String addTime,
			String editTimes, String audit, String releaseType,
			String areaId, String count) {
		super();
		Id = id;
		RowNum = rowNum;
		Photo = photo;
		Title = title;
		Content = content;
		Phone = phone;
		IsTop = isTop;
		AddTime = addTime;
		EditTimes = editTimes;
		Audit = audit;
		ReleaseType = releaseType;
		AreaId = areaId;
		Count = count;
	}

	public String getId() {
		return Id;
	}

	public String getRowNum() {
		return RowNum;
	}

	public String getPhoto() {
		return Photo;
	}

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getPhone() {
		return Phone;
	}

	public String getIsTop() {
		return IsTop;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getEditTimes() {
		return EditTimes;
	}

	public String getAudit() {
		return Audit;
	}

	public String getReleaseType() {
		return ReleaseType;
	}

	public String getAreaId() {
		return AreaId;
	}
	
	public String getCount() {
		return Count;
	}


	
}
