/*
 * Serializable so an implementation can be carried in an Intent extra and later produce the
 * Fragment to show.
 */
package cn.zallero.gangzhonglv_zhsq.Interface;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 界面工厂，随Intent传递，生成对应的Fragment
 */
public interface IFactory extends Serializable {
	Fragment getRespFrag();
}
