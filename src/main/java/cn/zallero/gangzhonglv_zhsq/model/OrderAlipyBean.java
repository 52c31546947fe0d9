/*
 * Reply carrying an order id: getContent returns the wrapper, and its getOrderId reads the private
 * OrderId.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/** 
 * 创建订单Alipy数据类
 */
public class OrderAlipyBean extends NetBaseBean {
	/**
	 * Package-private, so classes in this package can also set it directly.
	 */
	OrderAlipy content;

	public OrderAlipy getContent() {
		return content;
	}

	public class OrderAlipy {
		private String OrderId;

		public String getOrderId() {
			return OrderId;
		}
	}

}
