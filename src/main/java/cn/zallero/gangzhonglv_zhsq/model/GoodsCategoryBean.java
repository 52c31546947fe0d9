/*
 * Holds a category payload whose SubTypeInfo list carries LifeType entries, each an id, a name and
 * a store id.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 商品三级分类
 *
 */
public class GoodsCategoryBean extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private CategoryBean content;


	public CategoryBean getContent() {
		return content;
	}

	/**
	 * Fields are public, so the getters and direct field access return the same values.
	 */
	public class LifeType {
		public String Id;
		public String Name;
		public String StoreId;

		public String getId() {
			return Id;
		}

		public String getName() {
			return Name;
		}
	}

	public class CategoryBean {
		private ArrayList<LifeType> SubTypeInfo;

		public ArrayList<LifeType> getSubTypeInfo() {
			return SubTypeInfo;
		}


	}


}
