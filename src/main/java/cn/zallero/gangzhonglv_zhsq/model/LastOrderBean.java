/*
 * Wraps a list of public-field records, each with a detail address, name, phone and purchase time.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

public class LastOrderBean extends NetBaseBean {
	public ArrayList<LastOrderContent> content;

	public class LastOrderContent {
		public String DetailAddress;
		public String Name;
		public String Phone;
		public String PurchaseTime;
	}
}
