/*
 * Room list reply: getRoomLists returns the content rows, and each RoomBean exposes its Id as
 * getRoomID and its name as getRoomName.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 *创建房间列表数据类
 */
public class RoomListBean extends NetBaseBean {
    public static final long serialVersionUID = 1L;
    private ArrayList<RoomBean> content = null;

    public ArrayList<RoomBean> getRoomLists() {
        return content;
    }
    public class RoomBean {
        private int Id;
        private String RoomName;
        /**
         * Returns 0 when Id was never set.
         */
        public int getRoomID() {
            return Id;
        }
        public String getRoomName() {
            return RoomName;
        }
    }
}
