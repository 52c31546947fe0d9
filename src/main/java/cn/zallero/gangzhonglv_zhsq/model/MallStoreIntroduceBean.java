/*
 * Holds a store introduction as a content string plus a photo list, both set only by the
 * constructor and read through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 *商城店铺详情
 *
 */
public class MallStoreIntroduceBean extends NetBaseBean  {
    private static final long serialVersionUID = 1L;
    private String content;
    private ArrayList<PhotoBean> photo;

    public MallStoreIntroduceBean(String content, ArrayList<PhotoBean> photo) {
        this.content = content;
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<PhotoBean> getPhoto() {
        return photo;
    }
}
