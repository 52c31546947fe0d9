/*
 * Order summary whose five fields are set once in the constructor and afterwards only read through
 * getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 创建订单数据类
 */
public class OrderBean extends NetBaseBean {
	private String order_num;
	private String order_price;
	private String order_time;
    private String order_status;
    /**
     * Read by isCoupon, which follows the boolean getter form rather than getIsCoupon.
     */
    private boolean isCoupon;

	/**
	 * No argument is checked, so nulls pass straight through; price and time stay strings, and
	 * callers parse them before doing any arithmetic.
	 */
	public OrderBean(String order_num, String order_price, String order_time, String order_status, boolean isCoupon) {
		super();
		this.order_num = order_num;
		this.order_price = order_price;
        this.order_time = order_time;
        this.order_status = order_status;
		this.isCoupon = isCoupon;
	}

	public boolean isCoupon() {
		return isCoupon;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getOrder_price() {
		return order_price;
	}

    public String getOrder_time() {
        return order_time;
    }
    
    public String getOrder_status() {
        return order_status;
    }
}
