/*
 * Marks model classes as Serializable and pins the version number of their serialized form.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;

/**
 * 模型bean基类
 * 
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 989608518043123095L;

}
