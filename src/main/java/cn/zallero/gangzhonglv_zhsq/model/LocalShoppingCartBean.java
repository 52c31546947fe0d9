/*
 * Keeps one local cart line: tourist id, area id, good id and quantity, all strings with plain
 * getters and setters. It can be copied with clone and printed with toString.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 本地购物车实体类
 */
public class LocalShoppingCartBean implements Cloneable {

    private String mTouristId;
    private String mAreaId;//当前定位所在区域ID
    private String mGoodId;//商品ID
    /**
     * A String, so callers must parse it before any arithmetic.
     */
    private String mGoodNumber;//商品数量

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String mAreaId) {
        this.mAreaId = mAreaId;
    }

    public String getmGoodId() {
        return mGoodId;
    }

    public void setmGoodId(String mGoodId) {
        this.mGoodId = mGoodId;
    }

    public String getmGoodNumber() {
        return mGoodNumber;
    }

    public void setmGoodNumber(String mGoodNumber) {
        this.mGoodNumber = mGoodNumber;
    }

    public String getmTouristId() {
        return mTouristId;
    }

    public void setmTouristId(String mTouristId) {
        this.mTouristId = mTouristId;
    }

    @Override
    public String toString() {
        return "LocalShoppingCartBean{" +
                "mTouristId='" + mTouristId + '\'' +
                ", mAreaId='" + mAreaId + '\'' +
                ", mGoodId='" + mGoodId + '\'' +
                ", mGoodNumber='" + mGoodNumber + '\'' +
                '}';
    }

    @Override
    public Object clone() {
        Object ojb=null;
        try {
            ojb=super.clone();
        } catch (CloneNotSupportedException e) {
            // Caught because Object.clone declares this checked exception; if it were thrown, the
            // stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return ojb;
    }
}
