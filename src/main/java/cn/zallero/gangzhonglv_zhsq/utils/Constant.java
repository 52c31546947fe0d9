/*
 * Two shared string constants, one named for login state, one for login JSON.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

public class Constant {
    public final static String IS_LOGIN = "login";
    public final static String LOGIN_JSON_IMFORMATION="json_imformation";

}
