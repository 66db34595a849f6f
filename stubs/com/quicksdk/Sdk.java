// Stand-in of the channel SDK: init, exit and the lifecycle calls.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    static void log(String message) {
        Log.i("QuickSDK", message);
    }

    public void init(Activity activity, String productCode, String productKey) {
        log("init productCode=" + productCode);
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("product code or key is empty", "");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        log("exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    /**
     * Each lifecycle call in this stub only logs, while the channel SDK passes these calls on to
     * the channel's own SDK.
     */
    public void onCreate(Activity activity) {
        log("onCreate " + activity);
    }

    public void onStart(Activity activity) {
        log("onStart " + activity);
    }

    public void onPause(Activity activity) {
        log("onPause " + activity);
    }

    public void onResume(Activity activity) {
        log("onResume " + activity);
    }

    public void onStop(Activity activity) {
        log("onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy " + activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart " + activity);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
