/*
 * Cart reply grouped by store: content lists StoreBean entries, and each store's table lists its
 * GoodBean items. Quantity is the only private item field and goes through getNumber and
 * setNumber.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 创建新购物车数据类
 */
public class NewShoppingCarBean extends NetBaseBean {
	private ArrayList<StoreBean> content = null;

	public ArrayList<StoreBean> getContent() {
		return content;
	}

	public class GoodBean {
		public String Distance;
		public String ImageUrl;
		public boolean IsHot;
		public String Name;
		/**
		 * Reads 0 until setNumber is called, since int fields default to 0.
		 */
		private int Number;
		public String Price;
        public String Standard;
		public String StoreId;
		public String StoreName;
		public String Times;
        public long goodsId;
        
        public void setNumber(int number) {
            this.Number = number;
        }
        
        public int getNumber() {
            return Number;
        }
	}

	public class StoreBean {
		public String StoreId;
		public String StoreName;
		public String TimeOver;
		public String Times;
		/**
		 * Null when not filled, so iterate only after a null check.
		 */
		public ArrayList<GoodBean> table;
	}
}
