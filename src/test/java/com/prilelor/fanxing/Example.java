/*
 * Runs the plug-in end to end once under Robolectric against a local SdkServer, printing each step
 * instead of asserting. The system properties act as the settings the run reads, so they are set
 * before any activity or SDK call. The launcher activity starts first, and the activity it opens
 * becomes the game. Every result code then reaches the game through the callback passed to
 * JyslSDK.init. Login, the three role reports, a payment, logout and the lifecycle calls follow in
 * that order.
 */
package com.prilelor.fanxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.openapi.JyslSDK;
import com.dcproxy.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: plays the framework and prints what the game receives and what the channel logs. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Port 0 lets the server take any free port, so SDK_HOST has to be read from getHost after
        // the server has started.
        SdkServer server = new SdkServer(0);
        System.setProperty("SDK_HOST", server.getHost());
        System.setProperty("productcode", "example-code");
        System.setProperty("productkey", "example-key");
        System.setProperty("Game_Type", "h5");
        System.setProperty("JYSL_GAME_PKG", "com.prilelor.fanxing");
        System.setProperty("JYSL_GAMEID", "9130");
        System.setProperty("JYSL_PARTNERID", "1");
        System.setProperty("JYSL_CHANNEL_ID", "fanxing");
        // Sends Robolectric's captured log to standard output, so the channel's log lines appear
        // in line with the printed results.
        ShadowLog.stream = System.out;

        // The package's launch intent names the launcher activity. It is null when the manifest
        // declares none, and the next line would then throw a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.prilelor.fanxing");
        System.out.println("launcher starts " + launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(activityOf(launch), launch).setup().get();
        // The intent the splash started during setup names the activity that the next steps build
        // as the game.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + opened.getComponent().getClassName() + ", splash finishing: " + splash.isFinishing());

        Activity game = Robolectric.buildActivity(activityOf(opened), opened).setup().get();
        JyslSDK.getInstance().init(game, (code, data) -> System.out.println("game got code " + code + ": " + data));
        ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
        // The null Bundle makes this look like a first start with no saved state.
        sdk.onCreate(null);
        sdk.IninSDK();
        sdk.login();

        DcRoleParam role = new DcRoleParam();
        role.setRoleId("r100");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        // The role reports take their role from these framework fields, so the fields must be
        // filled before createRole, enterGame and roleUpLevel run.
        PrileLorConfig.onCreateRoleInfo = role;
        PrileLorConfig.onEnterRoleInfo = role;
        PrileLorConfig.onLevelUpRoleInfo = role;
        sdk.createRole();
        sdk.enterGame();
        sdk.roleUpLevel();

        DcPayParam pay = new DcPayParam();
        pay.setProductId("diamond60");
        pay.setPrice(6);
        pay.setRoleId("r100");
        sdk.pay(pay);
        // Prints whatever order id the pay call stored in the parameter, which is null if none was
        // stored.
        System.out.println("order id from the server: " + pay.getOrderID());

        sdk.logout();
        sdk.onStart();
        sdk.onPause();
        sdk.onResume();
        sdk.onStop();
        sdk.onBackPressed();
        server.stop();
    }

    /**
     * Loads the activity class named in the intent so Robolectric can build it. A class that is
     * not an Activity fails with ClassCastException.
     */
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
