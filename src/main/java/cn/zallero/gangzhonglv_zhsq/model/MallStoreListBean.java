/*
 * Wraps a list of stores whose fields are mostly public and read directly. Only isRunning is
 * private, so it is changed only through setIsRunning. toString renders most fields for display.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.List;

/**
 * 店铺列表
 */
public class MallStoreListBean extends NetBaseBean {
    public List<StoreListContent> content;

    public class StoreListContent {
        public String DetailAddress;
        public String Distance;
        /**
         * StartTime and EndTime are ints, unlike the String times used elsewhere.
         */
        public int EndTime;
        public String Evaluate;
        public String ImageUrl;
        public boolean IsFreezed;
        public boolean IsHot;
        public boolean IsRecommend;
        public String Latitude;
        public String Longitude;
        public String Phone;
        public String Priority;
        public int StartTime;
        public int RowNum;
        public int StoreID;
        public String StoreName;
        public String StoreNum;
        public String Times;
        public String TypeName;
        /**
         * Private, unlike the fields above, and read and written only through isRunning and
         * setIsRunning.
         */
        private boolean isRunning;

        public boolean isRunning() {
            return isRunning;
        }

        public void setIsRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        @Override
        public String toString() {
            return "StoreListContent{" +
                    "DetailAddress='" + DetailAddress + '\'' +
                    ", Distance=" + Distance +
                    ", EndTime=" + EndTime +
                    ", ImageUrl='" + ImageUrl + '\'' +
                    ", IsFreezed=" + IsFreezed +
                    ", IsHot=" + IsHot +
                    ", IsRecommend=" + IsRecommend +
                    ", Latitude='" + Latitude + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Phone='" + Phone + '\'' +
                    ", Priority='" + Priority + '\'' +
                    ", StartTime=" + StartTime +
                    ", StoreID=" + StoreID +
                    ", StoreName='" + StoreName + '\'' +
                    ", StoreNum='" + StoreNum + '\'' +
                    ", Times=" + Times +
                    ", TypeName='" + TypeName + '\'' +
                    '}';
        }
    }


}
