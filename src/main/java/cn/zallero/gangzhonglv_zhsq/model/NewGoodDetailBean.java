/*
 * Holds a goods detail reply: content wraps two lists, text rows in TextContent and photo rows in
 * PhotoContent, and both row types print every field through toString.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 创建新商品详情数据类
 */
public class NewGoodDetailBean extends NetBaseBean {
	/**
	 * Null until filled, and its two lists may also be null, so readers check both levels.
	 */
	public GoodDetailContent content;

	/**
	 * Inner, not static, so an instance exists only together with an enclosing NewGoodDetailBean.
	 */
	public class PhotoContent {
		public int Id;
		public String PhotoName;
		public String Type;
		public String TypeId;

		@Override
		public String toString() {
			return "PhotoContent{" + "Id=" + Id + ", PhotoName='" + PhotoName + '\'' + ", Type='" + Type + '\''
					+ ", TypeId='" + TypeId + '\'' + '}';
		}
	}

	public class TextContent {
		public String AddTime;
		public String Describe;
		public int Id;
		public String ImageUrl;
		public boolean IsGround;
		public boolean IsHot;
		public String Name;
		public String Price;
        public String Standard;
		public String StoreId;
		public String TypeId;

		@Override
		public String toString() {
			// String fields are wrapped in single quotes and int or boolean ones are not, e.g.
			// Id=3 prints as Id=3 while Name x prints as Name='x'.
			return "TextContent{" + "AddTime='" + AddTime + '\'' + ", Describe='" + Describe + '\'' + ", Id=" + Id
					+ ", ImageUrl='" + ImageUrl + '\'' + ", IsGround=" + IsGround + ", IsHot=" + IsHot + ", Name='"
					+ Name + '\'' + ", Price='" + Price + '\'' + ", Standard='" + Standard + '\'' + ", StoreId='"
					+ StoreId + '\'' + ", TypeId='" + TypeId + '\'' + '}';
		}
	}

	public class GoodDetailContent {
		public ArrayList<TextContent> content;
		public ArrayList<PhotoContent> photo;
	}
}
