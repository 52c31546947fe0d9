/*
 * Response model extending NetBaseBean whose content is a list of entries, each with FreeNumber
 * and ExpressFee kept as strings and exposed through getters only.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 切换小区后返回的商家配送费用
 */
public class ChangeHouseInfoBean extends NetBaseBean {
    private ArrayList<ChangeHouseInfo> content;

    public ArrayList<ChangeHouseInfo> getContent() {
        return content;
    }

    public class ChangeHouseInfo implements Serializable {
        private String FreeNumber;
        private String ExpressFee;

        public String getFreeNumber() {
            return FreeNumber;
        }

        public String getExpressFee() {
            return ExpressFee;
        }
    }
}
