/*
 * Static helpers: a blank check, email validation, prefixing an image path with "/", two-decimal
 * formatting, slices of date-time text, and a shared two-second click throttle.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Strings {

    /**
     * 非空检查
     *
     * @param src 源
     * @return true 不为空
     */
    public static boolean notEmpty(String src) {
        // Only space characters are stripped, so "  " counts as empty but a tab or newline counts
        // as content.
        return src != null && src.replaceAll(" ", "").length() > 0;
    }

    /**
     * 返回值 true为合法
     */
    public static boolean  emailFormat(String email) {
        boolean tag = true;
        final String pattern1 = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        final Pattern pattern = Pattern.compile(pattern1);
        final Matcher mat = pattern.matcher(email);
        // The pattern anchors both ends, so find() must match the whole string, and a top-level
        // domain of at least two letters is required.
        if (!mat.find()) {
            tag = false;
        }
        return tag;
    }

    /**
     * 图片路径处理 传的地址已经有”/“ ，就不需要加
     */
    public static String dealWithPicPath(String path) {
        String result = path;
        if(notEmpty(path)) {
            if(!path.startsWith("/")) {
               result= "/" + result;
            }
        }
        return result;
    }

    /**
     * @param value
     * @return 保留两位小数点
     */
    public static String floatToString(float value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // Always shows two decimals: 3.5f gives "3.50".
        return decimalFormat.format(value);
    }

    /**
     * 截取日期
     */
    public static String dealWithDate(String date) {
        // Expects text shaped like "yyyy-MM-dd HH:mm:ss" and keeps the first 10 characters.
        // Non-blank text shorter than that throws StringIndexOutOfBoundsException.
        return notEmpty(date) ? date.substring(0, 10) : "";
    }

    /**
     * 截取时间
     */
    public static String dealWithTime(String date) {
        // For that shape, index 11 up to the last three characters gives "HH:mm".
        return notEmpty(date) ? date.substring(11, date.length() - 3) : "";

    }

    /**
     * 该方法截取的不要秒
     */
    public static String dealWithDateAndTime(String date) {
        // Drops the final three characters, ":ss" in that shape.
        return notEmpty(date) ? date.substring(0, date.length() - 3) : "";
    }

    private static long lastClickTime;

    /**
     * 用于判断短时间的点击
     */
    public static synchronized boolean isFastClick() {
        long time=System.currentTimeMillis();
        boolean fast;

        // Returns true within 2000 ms of the last accepted click. Only accepted clicks update
        // lastClickTime, so rapid repeated taps do not extend the window.
        if(time-lastClickTime<2000){
            fast=true;

        }else{
            lastClickTime=time;
            fast=false;
        }
        return fast;
    }
}
