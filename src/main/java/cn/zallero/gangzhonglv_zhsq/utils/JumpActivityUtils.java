/*
 * Starts screens by building intents that carry a title under "junior_title" and an IFactory under
 * "switch_flag", aimed at JuniorNormalActivity, MainActivity or CartActivity. One shared instance
 * keeps the context from the latest getIntance call in a static field, and every method except
 * toJuniorScreen(int, Context, IFactory) starts from that context. The title is sometimes an int
 * and sometimes a String, so the receiving screen must read the type the caller used. Both
 * toJuniorScreenForResult methods cast the stored context to Activity, so the latest getIntance
 * call must have passed an Activity.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.ui.activity.CartActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;

public class JumpActivityUtils {
    private static Context mContext = null;
    private static JumpActivityUtils mChartUtils = null;

    private JumpActivityUtils() {
    }

    /**
     * Creates the instance once but overwrites the stored context on every call, so each later
     * call from another screen redirects all following jumps to that screen's context.
     */
    public static JumpActivityUtils getIntance(Context context) {
        if (mChartUtils == null) {
            mChartUtils = new JumpActivityUtils();
        }
        mContext = context;
        return mChartUtils;
    }

    /**
     * 跳转到购物车界面
     */
    public void toCartScreen(int title, IFactory iFactory) {
        Intent intent = new Intent(mContext, CartActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到通用带标题界面
     */
    public void toJuniorScreen(String title, IFactory iFactory) {
        Intent intent = new Intent(mContext, JuniorNormalActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        mContext.startActivity(intent);
    }

    public void toJuniorScreen(int title, IFactory iFactory) {
        Intent intent = new Intent(mContext, JuniorNormalActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        mContext.startActivity(intent);
    }

    /**
     * 在上下文跳转
     */
    public void toJuniorScreen(int title, Context context, IFactory iFactory) {
        // Uses the given context instead of the stored one, and leaves the stored context
        // unchanged.
        Intent intent = new Intent(context, JuniorNormalActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        context.startActivity(intent);
    }

    /**
     * 不带标题跳转
     */
    public void toJuniorScreen(IFactory iFactory) {
        Intent intent = new Intent(mContext, JuniorNormalActivity.class);
        // 0 is put as the title when none is supplied.
        intent.putExtra("junior_title", 0);
        intent.putExtra("switch_flag", iFactory);
        mContext.startActivity(intent);
    }

    /**
     * 传递非Fragment 界面跳转
     */
    public void toJuniorScreen(Intent intent) {
        // Starts the intent exactly as given and adds no extras.
        mContext.startActivity(intent);
    }

    /**
     * 在界面中跳转，默认请求码为1
     */
    public void toJuniorScreenForResult(Intent intent, int... request) {
        // The varargs default to 1: toJuniorScreenForResult(intent) uses 1,
        // toJuniorScreenForResult(intent, 5, 7) uses 5, and any further values are ignored.
        int requestCode = request.length == 0 ? 1 : request[0];
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 返回值 内部跳转
     */
    public Intent getIntent(int title, IFactory iFactory) {
        // Builds the intent without starting it, so the caller can add extras and then pass it to
        // toJuniorScreen(Intent) or toJuniorScreenForResult.
        Intent intent = new Intent(mContext, JuniorNormalActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        return intent;
    }

    /**
     * 返回值 内部跳转
     */
    public Intent getIntent(String title, IFactory iFactory) {
        Intent intent = new Intent(mContext, JuniorNormalActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        return intent;
    }

    /**
     * 单个界面内部跳转
     */
    public void toJuniorScreenForResult(int title, IFactory iFactory,
                                        int... request) {
        Intent intent = new Intent(mContext, JuniorNormalActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        int requestCode = request.length == 0 ? 1 : request[0];
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到主activity中
     */
    public void toMainScreen(int title, IFactory iFactory) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        mContext.startActivity(intent);
    }

    public void toMainScreen(String title, IFactory iFactory) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到主界面
     */
    public void toMainScreen(IFactory iFactory) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("junior_title", 0);
        intent.putExtra("switch_flag", iFactory);
        // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its only
        // activity and back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 回主界面
     */
    public Intent getMainIntent(String title, IFactory iFactory) {
        // Returns the intent without starting it; it is meant for toMainScreen(Intent) or
        // toMainScreenNew.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("junior_title", title);
        intent.putExtra("switch_flag", iFactory);
        return intent;
    }

    /**
     * 会带Extra
     */
    public void toMainScreen(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * 以新任务回到主界面
     */
    public void toMainScreenNew(Intent intent) {
        // addFlags keeps any flags the caller already set. NEW_TASK also allows the start when the
        // stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
