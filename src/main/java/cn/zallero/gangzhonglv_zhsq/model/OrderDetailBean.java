/*
 * Order detail reply: getContent returns MyDetail, which holds a table of OrderGood items and a
 * content list of OrderDetail rows with store, delivery, logistics, payment and buyer fields.
 * Almost every field is private and read through a getter. StartTime and EndTime are public
 * instead, and only UserAdd, ExpressFee and PayType have setters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建订单详情数据类
 */
public class OrderDetailBean extends NetBaseBean {

    /**
     * Null until filled; getContent returns it as is.
     */
    private MyDetail content;

 public MyDetail getContent() {
   return content;
  }
 /**
  * Inner class, so each MyDetail keeps a reference to its enclosing OrderDetailBean.
  */
 public class MyDetail {
  private ArrayList<OrderGood> table;

  private ArrayList<OrderDetail> content;

  public ArrayList<OrderDetail> getContent() {
   return content;
  }
  public ArrayList<OrderGood> getTable() {
   return table;
  }
 }
 /**
  * Serializable, but as an inner class its serialized form also takes in the enclosing
  * OrderDetailBean through the implicit outer reference.
  */
 public class OrderGood implements Serializable{

  /**
   * Quantity and price are strings here, so arithmetic needs parsing first.
   */
  private String Number;
  private String Name;
  private String Standard;
  private String Price;
  private String ImageUrl;
  private String Id;

  public String getId() {
   return Id;
  }
  public String getImageUrl() {
   return ImageUrl;
  }
  public String getNumber() {
   return Number;
  }
  public String getName() {
   return Name;
  }
  public String getStandard() {
   return Standard;
  }
  public String getPrice() {
   return Price;
  }
 }
 public class OrderDetail implements Serializable{
  /**
   * The only int field in OrderDetail; it reads 0 when no value was set.
   */
  private int StoreId;
  private String UserAdd;
  private String AimGoToTime;
  private String ServiceTime;
  /**
   * Public with no getters, unlike the fields around them, so callers read them directly.
   */
  public String StartTime;
  public String EndTime;
  private String PurchaseTime;
  private String OverTime;
  private String CancelTime;
  private String State;
  private String OrderCode;
  private String LogisticsName;
  private String LogisticsPhone;
  private String LogisticsOverTime;
  private String BackCancel;
  private String StoreName;
  private String Times;
  private String Number;
  private String Name;
  private String ImageUrl;
  private String Money;
  private String NickName;
  private String Phone;
  private String UserAddress;
  private String PayType;
  /**
   * Money and fee values are strings like every other field here, so totals must be parsed before
   * adding.
   */
  private String ExpressFee;
  
  public String getUserAdd() {
      return UserAdd;
  }

  /**
   * One of only three setters in this class, letting callers replace the address after loading.
   */
  public void setUserAdd(String userAdd) {
      this.UserAdd = userAdd;
  }

  public String getExpressFee() {
      return ExpressFee;
  }

  public void setExpressFee(String expressFee) {
      this.ExpressFee = expressFee;
  }

public String getPayType() {
	return PayType;
}

public void setPayType(String payType) {
	PayType = payType;
}

public String getAimGoToTime() {
   return AimGoToTime;
  }

public int getStoreId() {
	return StoreId;
}
  public String getServiceTime() {
   return ServiceTime;
  }

  public String getPurchaseTime() {
   return PurchaseTime;
  }

  public String getOverTime() {
   return OverTime;
  }

  public String getCancelTime() {
   return CancelTime;
  }

  public String getState() {
   return State;
  }

  public String getOrderCode() {
   return OrderCode;
  }

  public String getLogisticsName() {
   return LogisticsName;
  }

  public String getLogisticsPhone() {
   return LogisticsPhone;
  }

  public String getLogisticsOverTime() {
   return LogisticsOverTime;
  }

  public String getBackCancel() {
   return BackCancel;
  }

  public String getStoreName() {
   return StoreName;
  }

  public String getTimes() {
   return Times;
  }

  public String getNumber() {
   return Number;
  }

  public String getName() {
   return Name;
  }

  public String getImageUrl() {
   return ImageUrl;
  }

  public String getMoney() {
   return Money;
  }

  public String getNickName() {
   return NickName;
  }

  public String getPhone() {
   return Phone;
  }

  public String getUserAddress() {
   return UserAddress;
  }
 }
}
