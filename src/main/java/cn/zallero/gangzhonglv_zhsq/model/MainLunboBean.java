/*
 * Wraps a list of carousel entries with public string fields ViweId, ImageUrl, Type and Name.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class MainLunboBean extends NetBaseBean {
    public ArrayList<LunboContent> content;

    public class LunboContent {
        public String ViweId;
        public String ImageUrl;
        public String Type;
        public String Name;
    }

}
