/*
 * Holds one activity's full detail as sixteen String fields, set only by the constructor and read
 * through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 社区活动详情
 *
 * @ClassName: DetailBean
 *
 */
public class DetailBean extends NetBaseBean {

	private String Id;
	private String Title;
	private String ActivityTime;
	/**
	 * Lower-case unlike its neighbours, so the constructor needs this.date to tell the field from
	 * the parameter of the same name.
	 */
	private String date;
	private String StartTime;
	private String EndTime;
	private String Address;
	private String Charge;
	private String Content;
	private String Audit;
	private String ReleaseType;
	private String IsTop;
	private String AddTime;
	private String EditTimes;
	private String Reason;
	private String Photo;

	
	/**
	 * Parameters follow the field order one to one, so the sixteenth argument, photo, lands in
	 * Photo; nothing here checks for null or empty strings.
	 */
	public DetailBean(String id, String title, String activityTime,
			String date, String startTime, String endTime, String address,
			String charge, String content, String audit, String releaseType,
			String isTop, String addTime, String editTimes, String reason,
			String photo) {
		super();
		Id = id;
		Title = title;
		ActivityTime = activityTime;
		// Without this., the assignment would write the parameter onto itself and leave the field
		// null.
		this.date = date;
		StartTime = startTime;
		EndTime = endTime;
		Address = address;
		Charge = charge;
		Content = content;
		Audit = audit;
		ReleaseType = releaseType;
		IsTop = isTop;
		AddTime = addTime;
		EditTimes = editTimes;
		Reason = reason;
		Photo = photo;
	}

	public String getDate() {
		return date;
	}

	public String getPhoto() {
		return Photo;
	}

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getActivityTime() {
		return ActivityTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getAddress() {
		return Address;
	}

	public String getCharge() {
		return Charge;
	}

	public String getContent() {
		return Content;
	}

	public String getAudit() {
		return Audit;
	}

	public String getReleaseType() {
		return ReleaseType;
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

	public String getReason() {
		return Reason;
	}

}
