/*
 * Holds one collected goods entry: an integer id and count plus name, price and image strings, all
 * fixed by the constructor and read through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 我收藏的商品
 *
 */
public class MyGoodBean extends NetBaseBean {

    private int goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_img;
    private int goods_count;


    /**
     * This is the only constructor; goods_price stays a String while goods_count is an int, e.g.
     * ("12.50", 3).
     */
    public MyGoodBean(int goods_id, String goods_name, String goods_price, String goods_img, int goods_count) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_img = goods_img;
        this.goods_count = goods_count;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public int getGoods_count() {
        return goods_count;
    }
}
