/*
 * Cart reply whose content is a list of ShoppingBean rows, each with item fields of its own plus a
 * table of GoodBean entries. Quantity is private in both classes and goes through getNumber and
 * setNumber, while the other fields are public.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建购物车数据类
 */
public class ShoppingCarBean extends NetBaseBean {
    private ArrayList<ShoppingBean> content = null;
    
    public ArrayList<ShoppingBean> getContent() {
        return content;
    }

    public class GoodBean {
        /**
         * Distance and Times are doubles here, where the NewShoppingCarBean counterpart keeps them
         * as strings.
         */
        public double Distance;
        public String ImageUrl;
        public boolean IsHot;
        public String Name;
        private int Number;
        public String Price;
        public String Standard;
        public String StoreId;
        public String StoreName;
        public double Times;
        public long goodsId;
        
        public void setNumber(int number) {
            this.Number = number;
        }
        
        public int getNumber() {
            return Number;
        }
    }
    public class ShoppingBean{
        public double Distance;
        public String ImageUrl;
        public boolean IsHot;
        public String Name;
        public double Times;
        /**
         * Defaults to 0 until setNumber is called.
         */
        private int Number;
        public String StandId;
        public long goodsId;
        public String StoreName;
        public String Standard;
        public String Price;
        /**
         * List, not ArrayList, and null when no entries were filled.
         */
        public List<GoodBean> table;
        
        public void setNumber(int number) {
            this.Number = number;
        }
        
        public int getNumber() {
            return Number;
        }
    }
    
}
