/*
 * Wraps a list of public-field order summaries, each with address, image, money, name, number,
 * phone, price, store name and user name as Strings.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

public class ModifyOrderInfoBean extends NetBaseBean {
	public ArrayList<OrderSuccBean> content;

	public class OrderSuccBean {
		public String DetailAddress;
		public String ImageUrl;
		public String Money;
		public String Name;
		public String Number;
		public String Phone;
		public String Price;
		public String StoreName;
		public String UserName;
	}
}
