/*
 * Wraps a list of mall kinds, each with a long id, a name, a priority, an image URL and an int
 * resId; toString lists all of them except the image URL.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 商城种类实体类
 */
public class MallSpeciesBean extends NetBaseBean {
    private static final long serialVersionUID = 1L;
    public ArrayList<SpeciesContent> content;

    public class SpeciesContent {
        public String ImageUrl;
        private long Id;
        private String Name;
        public int resId;
        /**
         * Has a getter but no setter or constructor argument.
         */
        private int Priority;

        /**
         * Leaves Id 0, Name null, resId 0 and Priority 0.
         */
        public SpeciesContent() {

        }


        /**
         * Sets id, name and resId; Priority stays 0 and ImageUrl stays null.
         */
        public SpeciesContent(long id, String name, int resId) {
            Id = id;
            Name = name;
            this.resId = resId;
        }

        public long getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }


        public int getResId() {
            return resId;
        }


        public int getPriority() {
            return Priority;
        }

        @Override
        public String toString() {
            return "SpeciesContent{" +
                    "Id=" + Id +
                    ", Name='" + Name + '\'' +
                    ", resId=" + resId +
                    ", Priority=" + Priority +
                    '}';
        }
    }

}
