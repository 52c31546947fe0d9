/*
 * Store goods category reply: content lists GoodCategoryContent rows, which can print themselves
 * and be copied through clone.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建店铺商品种类数据类
 */
public class StoreGoodCategoryBean extends NetBaseBean {
	public ArrayList<GoodCategoryContent> content;

	public class GoodCategoryContent implements Cloneable, Serializable {
		public int Id;
		public String Name;
		public String StoreId;

		@Override
		public String toString() {
			return "GoodCategoryContent{" + "Id=" + Id + ", Name='" + Name + '\'' + ", StoreId='" + StoreId + '\''
					+ '}';
		}

		/**
		 * Makes a shallow copy through Object.clone. The fields are an int and two strings, so the
		 * copy shares nothing mutable with the original, but it points to the same enclosing bean.
		 * The catch runs only if cloning is unsupported, and then null is returned.
		 */
		@Override
		public Object clone() {
			GoodCategoryContent goodCategoryContent = null;
			try {
				goodCategoryContent = (GoodCategoryContent) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return goodCategoryContent;
		}
	}
}
