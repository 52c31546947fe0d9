/*
 * Wraps a list of service categories, each with id, name, image URL and money, all Strings read
 * through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 商城服务分类列表
 *
 */
public class MallServiceClassifyBean extends NetBaseBean {
    private ArrayList<ServiceClassify> content;

    public ArrayList<ServiceClassify> getContent() {
        return content;
    }

    public class ServiceClassify {
        private String Id;
        private String Name;
        private String ImageUrl;
        /**
         * Money is text, so amounts need parsing before comparison or sums.
         */
        private String Money;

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
    }
}
