/*
 * Holds a single string content, returned by getImgName.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/**
 * 上传图片
 *
 */
public class ImgsUploadBean extends NetBaseBean {

	public static final long serialVersionUID = 1L;
	
    private String content=null;


	public String getImgName() {
		return content;
	}

}
