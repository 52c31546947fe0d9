/*
 * Registers a comma-separated tag list with the JPush SDK and retries on timeout. The constructor,
 * reached only through getInstanse, splits the tags into an ordered, de-duplicated set and posts
 * it to a Handler, whose handleMessage calls JPushInterface.setTags with mTagsCallback. When the
 * callback reports code 6002 and a connection is active, it re-posts the tags with a one-minute
 * delay. The handler and callback keep cycling until another code arrives or the network is down.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushSetUtils {
    private static final int MSG_SET_TAGS = 1002;
    private Context mCxt;


    /**
     * Every call builds a new instance and immediately starts tag registration.
     */
    public static PushSetUtils getInstanse(Context mCxt,String tags) {
        return new PushSetUtils(mCxt,tags);
    }

    private PushSetUtils(Context mCxt,String tags) {
        this.mCxt = mCxt;
        // Field initializers run before this body, so mHandler and mTagsCallback already exist
        // when setTag posts its message.
        setTag(tags);
    }

    public void setTag(String tags) {
        // tags must be non-null; "a,b,a" yields the set [a, b] in that order, while "" yields a
        // single empty-string tag.
        String[] sArray = tags.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            tagSet.add(sTagItme);
        }
        // The set travels as Message.obj, so setTags runs later on the Handler's thread rather
        // than inside this call.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    D.i("PushSetUtils",logs);
                    D.w("极光推送ok");
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    D.i("PushSetUtils",logs);
                    // The retry reuses the tag set handed back by the SDK; with no connection,
                    // nothing is re-posted.
                    if (isConnected(mCxt.getApplicationContext())) {
                        // 1000 * 60 = 60000 ms, a one-minute delay.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        D.i("PushSetUtils","No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    D.i("PushSetUtils",logs);
            }

        }
    };

    private boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        // No active network yields null info, which counts as not connected.
        return (info != null && info.isConnected());
    }


    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so instances
     * must be created on a thread that has one, such as the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_TAGS:
                    // The cast holds because both senders post a Set<String> as obj.
                    JPushInterface.setTags(mCxt.getApplicationContext(), (Set<String>) msg.obj,
                            mTagsCallback);
                    break;
                default:
                    D.i("PushSetUtils","Unhandled msg - " + msg.what);
            }
        }
    };
}
