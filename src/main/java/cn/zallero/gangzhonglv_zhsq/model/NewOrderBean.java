/*
 * Order-creation reply whose content carries only the new OrderId string.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 创建新订单数据类
 */
public class NewOrderBean extends NetBaseBean {
	public OrderContent content;

	public class OrderContent {
		public String OrderId;
	}
}
