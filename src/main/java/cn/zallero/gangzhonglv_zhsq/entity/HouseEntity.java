/*
 * One row of house info, pairing an int title with content text; only the content can change after
 * construction.
 */
package cn.zallero.gangzhonglv_zhsq.entity;

/**
 * 房屋信息的一行：标题(城市、小区、楼栋)和内容
 */
public class HouseEntity {
	private int title;
	private String content;

	public HouseEntity(int title, String content) {
		this.title = title;
		this.content = content;
	}

	public int getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
