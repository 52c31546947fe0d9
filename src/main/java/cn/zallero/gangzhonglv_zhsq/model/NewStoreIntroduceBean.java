/*
 * Store introduction reply: content pairs text rows (TextIntro) with photo rows (PhotoIntro), the
 * same layout as the goods detail reply but without toString.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 创建新店铺信息数据类
 */
public class NewStoreIntroduceBean extends NetBaseBean {
	/**
	 * Null until filled.
	 */
	public IntroContent content;

	public class PhotoIntro {
		public int Id;
		public String PhotoName;
		public String Type;
		public String TypeId;
	}

	public class TextIntro {
		public String Describe;
		public String DetailAddress;
		public int Id;
		public String ImageUrl;
	}

	public class IntroContent {
		public ArrayList<TextIntro> content;
		public ArrayList<PhotoIntro> photo;
	}
}
