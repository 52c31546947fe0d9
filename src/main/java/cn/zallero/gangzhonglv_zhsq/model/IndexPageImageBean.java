/*
 * Holds a list of banner images, each a name, an image URL and an integer id, with setters and
 * getters at both levels.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.List;

/**
 * 主页的轮播图
 */
public class IndexPageImageBean extends NetBaseBean{
    private List<ContentEntity> content;

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * Static nested class, so instances can be built without an outer IndexPageImageBean, unlike
     * the inner classes of the other beans here.
     */
    public static class ContentEntity{

        private String Name;
        private String ImageUrl;
        private int Id;

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }


        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public String getImageUrl() {
            return ImageUrl;
        }


        public int getId() {
            return Id;
        }
    }
}
