/*
 * Models a goods detail response: content holds comment, scroll-image, detail-image and info lists
 * plus a collected flag and a count. Comments, pictures and price and description entries are
 * separate inner classes reached through those lists. Every field is private with only a getter,
 * and a list left unset reads as null.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.List;

/**
 * 商品详情实体类
 */
public class MallGoodsDetailsBean extends NetBaseBean {

    private GoodsDetailsBean content;

    public GoodsDetailsBean getContent() {
        return content;
    }

    public class GoodsDetailsBean {
        private List<Contents> GoodsComment;
        private List<GoodsPicBean> GoodsScollImage;
        private List<GoodsPicBean> GoodsDetailImage;
        private List<GoodsInfoBean> GoodsInfo;
        /**
         * A primitive boolean, so it reads false when unset rather than null.
         */
        private boolean IsCollected;
        /**
         * Kept as a String like the other number-like values, so callers parse it themselves.
         */
        private String Count;


        public List<Contents> getGoodsComment() {
            return GoodsComment;
        }

        public List<GoodsPicBean> getGoodsScollImage() {
            return GoodsScollImage;
        }

        public List<GoodsPicBean> getGoodsDetailImage() {
            return GoodsDetailImage;
        }

        public List<GoodsInfoBean> getGoodsInfo() {
            return GoodsInfo;
        }

        public boolean getIsCollected() {
            return IsCollected;
        }

        public String getCount() {
            return Count;
        }
    }

    /**
     * 评论
     */
    public class Contents {
        private String Level;
        private String Image;
        private String UserName;
        private String Time;
        private String Content;

        public String getLevel() {
            return Level;
        }

        public String getImage() {
            return Image;
        }

        public String getUserName() {
            return UserName;
        }

        public String getTime() {
            return Time;
        }

        public String getContent() {
            return Content;
        }
    }


    public class GoodsPicBean {
        /**
         * The image location is the only value a picture entry carries.
         */
        private String ImageLocation;

        public String getImageLocation() {
            return ImageLocation;
        }
    }

    public class GoodsInfoBean {

        /**
         * Price is a String, e.g. "12.50" stays text and must be parsed before any sum.
         */
        private String Price;
        private String Describe;

        public String getPrice() {
            return Price;
        }

        public String getDescribe() {
            return Describe;
        }
    }
}
