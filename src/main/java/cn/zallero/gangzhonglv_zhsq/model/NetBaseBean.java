/*
 * Wraps the status part of a server reply: getData returns the nested BaseBeanData, whose success
 * flag hasSucc reports, and the other reply classes extend this to add their own content.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;

/**
 *创建网络基础数据类
 */
public class NetBaseBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Nothing in this class assigns it, so getData returns null until it is filled from outside.
	 */
	private BaseBeanData appStatus = null;
    
    public BaseBeanData getData() {
        return appStatus;
    }
    
    public class BaseBeanData implements Serializable {
        public String msg;
        public String errorCode;
        public boolean success;    //返回结果
        
        public boolean hasSucc() {
            return success ;
        }
    }
}
