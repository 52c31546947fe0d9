/*
 * Holds one order's fields and formats them as the key="value" string handed to the payment SDK.
 */
package cn.zallero.gangzhonglv_zhsq.alipay;

/**
 * 要支付的订单
 */
public class AlipayData {
	private String orderId;
	private String subject;
	private String body;
	private String totalFee;

	public AlipayData(String orderId, String subject, String body, String totalFee) {
		this.orderId = orderId;
		this.subject = subject;
		this.body = body;
		this.totalFee = totalFee;
	}

	/**
	 * 交给支付SDK的订单信息
	 */
	public String getOrderInfo() {
		// Joins four quoted pairs with &, e.g.
		// out_trade_no="A1"&subject="Rice"&body="Bag"&total_fee="9.90".
		return "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + totalFee + "\"";
	}
}
