/*
 * Wraps a list of public-field records, each holding an address, remark, user name and user phone.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.List;

public class LastServiceOrderBean extends NetBaseBean {

	public class LastServiceOrderContent {
		public String Address;
		public String Remark;
		public String UserName;
		public String UserPhone;
	}

    public List<LastServiceOrderContent> content;
}
