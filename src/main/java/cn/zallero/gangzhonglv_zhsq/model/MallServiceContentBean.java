/*
 * Holds the items listed under a service category: each entry carries id, name, image URL, money,
 * type id, priority, content image, content text and add time, all as Strings with getters only.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城分类下的Item内容
 *
 */
public class MallServiceContentBean extends NetBaseBean {
    private ArrayList<ServiceContent> content;

    public ArrayList<ServiceContent> getContent() {
        return content;
    }

    /**
     * Serializable like MallService; nothing here can change an entry's values once it is filled.
     */
    public class ServiceContent implements Serializable {
        private String Id;
        private String Name;
        private String ImageUrl;
        private String Money;
        private String TypeId;
        /**
         * Priority is a String, so sorting by it is lexical unless parsed, e.g. "10" sorts before
         * "9".
         */
        private String Priority;
        private String ContentImage;
        private String Content;
        private String AddTime;

        public String getId() {
            return Id;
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

        public String getTypeId() {
            return TypeId;
        }

        public String getPriority() {
            return Priority;
        }

        public String getContentImage() {
            return ContentImage;
        }

        public String getContent() {
            return Content;
        }

        public String getAddTime() {
            return AddTime;
        }
    }
}
