/*
 * Wraps a list of orders, each with code, money, order time, state and express fee Strings. Unlike
 * most beans here, each order has setters, so its values can be changed after the list is read.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单列表
 *
 */
public class MyOrderBean extends NetBaseBean {
    private ArrayList<OrderBean> content;

    public ArrayList<OrderBean> getContent() {
        return content;
    }

    /**
     * Serializable inner class; each entry keeps a reference to its enclosing MyOrderBean.
     */
    public class OrderBean implements Serializable {
        private String OrderCode;
        private String Money;
        private String OrderTime;
        private String State;
        /**
         * Money and ExpressFee are separate Strings and nothing here adds them, so any total must
         * be computed by the caller after parsing.
         */
        private String ExpressFee;

        public String getExpressFee() {
            return ExpressFee;
        }

        public void setExpressFee(String expressFee) {
            ExpressFee = expressFee;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public void setMoney(String money) {
            Money = money;
        }

        public void setOrderTime(String orderTime) {
            OrderTime = orderTime;
        }

        public void setState(String state) {
            State = state;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public String getMoney() {
            return Money;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public String getState() {
            return State;
        }
    }
}
