/*
 * Wraps a list of service types, each with id, type name, image URL, add time and priority strings
 * read through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城服务类型
 *
 */
public class MallServiceBean extends NetBaseBean {
    private ArrayList<MallService> content;

    public ArrayList<MallService> getContent() {
        return content;
    }

    /**
     * Declared Serializable; as a non-static inner class each entry also keeps a reference to the
     * MallServiceBean that holds it.
     */
    public class MallService implements Serializable {
        private String Id;
        private String TypeName;
        private String ImageUrl;
        private String AddTime;
        private String Priority;

        public String getId() {
            return Id;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getAddTime() {
            return AddTime;
        }

        public String getPriority() {
            return Priority;
        }
    }
}
