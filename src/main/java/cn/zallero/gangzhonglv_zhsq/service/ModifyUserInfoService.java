/*
 * Registers a named IntentService whose onHandleIntent body is empty, so each start completes
 * without doing anything.
 */
package cn.zallero.gangzhonglv_zhsq.service;

import android.app.IntentService;
import android.content.Intent;

public class ModifyUserInfoService extends IntentService {
    public ModifyUserInfoService() {
        super("ModifyUserInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
