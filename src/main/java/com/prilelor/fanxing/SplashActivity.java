/*
 * Shows the channel splash on a white background and, when it stops, opens the game activity by
 * class name and closes itself.
 */
package com.prilelor.fanxing;

import android.content.Intent;
import android.graphics.Color;

import com.dcproxy.framework.util.DcLogUtil;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    //开屏完成后切换至该处理类
    @Override
    public void onSplashStop() {
        DcLogUtil.d("onSplashFinish start.");
        try {
            // The target is loaded by name at runtime; if the class is missing, the error is
            // logged and the splash stays open without starting anything.
            Intent mainIntent = new Intent(SplashActivity.this, Class.forName("com.jyslh5.web.jyslsdkactivityweb"));
            SplashActivity.this.startActivity(mainIntent);
            SplashActivity.this.finish();
        } catch (Exception e) {
            DcLogUtil.d("onSplashFinish Exception. error: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    private final String MAIN_ACTIVITY_KEY = "Main_activity";
    private String mMainActivity = null;
}
