/*
 * Holds one collected shop entry: an integer id plus name, send time and coupon state strings, all
 * fixed at construction and exposed through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 我收藏的商城商品
 *
 */
public class MallGoodBean extends NetBaseBean {

    private int shop_id;
    private String shop_name;
    private String send_time;
    private String shop_coupon_state;


    /**
     * There is no no-argument constructor, so every instance comes from this four-argument form.
     */
    public MallGoodBean(int shop_id, String shop_name, String send_time, String shop_coupon_state) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.send_time = send_time;
        this.shop_coupon_state = shop_coupon_state;
    }


    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getShop_coupon_state() {
        return shop_coupon_state;
    }
}
