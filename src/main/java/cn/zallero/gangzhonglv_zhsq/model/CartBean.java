/*
 * Carries a cart payload whose only value is a count held as a String, reached through
 * getContent().getCount().
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * Cart购物车实体类
 */
public class CartBean extends NetBaseBean {
	private static final long serialVersionUID = 1L;
	private Cart content;
	
	public Cart getContent() {
		return content;
	}
	

	public class Cart {
		private String count;
		
		public String getCount() {
			return count;
		}

		
	}


}
