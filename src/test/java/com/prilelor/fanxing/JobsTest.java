/*
 * Checks the plug-in's jobs one at a time under Robolectric, with a local SdkServer answering
 * login and order requests. setUp resets the static framework state, builds the game activity and
 * records each result in order in codes and results. Tests compare codes as a list string, for
 * example "[1, 3]". The channel's side is checked through log lines tagged QuickSDK. Tests also
 * call the notifiers the plug-in registered with QuickSDK directly, to play the channel's answers.
 */
package com.prilelor.fanxing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.openapi.JyslSDK;
import com.dcproxy.server.SdkServer;
import com.jyslh5.web.jyslsdkactivityweb;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Each code and its payload arrive in the same callback, so the same index in codes and
     * results always belongs to one result.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();
    private final ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
    private SdkServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets each test's server take a free port, and tearDown stops it again.
        server = new SdkServer(0);
        System.setProperty("SDK_HOST", server.getHost());
        System.setProperty("productkey", "key");
        System.setProperty("Game_Type", "h5");
        System.setProperty("JYSL_GAMEID", "9130");
        // These framework fields are static and would otherwise carry over from the previous test.
        // IS_REPORT_LEVEL is put back to 1 because roleReportsSendTheRoleTheFrameworkHolds sets it
        // to 0.
        PrileLorConfig.sUid = null;
        PrileLorConfig.IS_REPORT_LEVEL = 1;
        PrileLorConfig.getInstance().setIsInit(false);
        // The game activity is built directly, so these tests do not go through the splash.
        game = Robolectric.buildActivity(jyslsdkactivityweb.class).setup().get();
        JyslSDK.getInstance().init(game, (code, data) -> {
            codes.add(code);
            results.add(data);
        });
        // onCreate runs in every setUp, which is why lifecycleCallsReachTheChannel expects
        // onCreate first in the channel log.
        sdk.onCreate(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins every message logged under the QuickSDK tag so far in the test, one per line. Later
     * checks therefore also see earlier lines.
     */
    private String channelLog() {
        StringBuilder log = new StringBuilder();
        ShadowLog.getLogsForTag("QuickSDK").forEach(item -> log.append(item.msg).append('\n'));
        return log.toString();
    }

    /**
     * Only the product id and the price are set; the role and server fields stay null.
     */
    private static DcPayParam payParam(float price) {
        DcPayParam param = new DcPayParam();
        param.setProductId("diamond");
        param.setPrice(price);
        return param;
    }

    @Test
    public void splashOpensTheGameAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(jyslsdkactivityweb.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The first init passes and gives code 1. An empty productkey makes the second init give code
     * 2 and clears the init flag again.
     */
    @Test
    public void initTellsTheGameItsIdsOrFailsOnAnEmptyKey() {
        sdk.IninSDK();
        assertEquals("9130", results.get(0).optString("game_id"));
        assertTrue(PrileLorConfig.getInstance().isInit());
        System.setProperty("productkey", "");
        sdk.IninSDK();
        assertEquals("[1, 2]", codes.toString());
        assertFalse(PrileLorConfig.getInstance().isInit());
    }

    @Test
    public void loginIsVerifiedByTheServer() {
        sdk.IninSDK();
        // Login is verified by the server, giving code 3 after init's 1. The user id sent to the
        // game is the one kept in sUid.
        sdk.login();
        assertEquals("[1, 3]", codes.toString());
        assertEquals(results.get(1).optString("user_id"), PrileLorConfig.sUid);
        assertTrue(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void earlyPaysAndARefusedLoginStartWhatIsMissing() {
        // Before init, the first pay yields only code 1 and the second adds code 3. Neither pay
        // stores an order id in the parameter.
        DcPayParam param = payParam(6);
        sdk.pay(param);
        assertEquals("[1]", codes.toString());
        sdk.pay(param);
        assertEquals("[1, 3]", codes.toString());
        assertNull(param.getOrderID());
        // Plays a channel login with an empty token. The server refuses it, its msg shows as a
        // toast, and the game still gets another code 3.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("someone", ""));
        assertEquals("partner_uid and partner_token are required", ShadowToast.getTextOfLatestToast());
        assertEquals("[1, 3, 3]", codes.toString());
    }

    @Test
    public void logoutTellsTheGameAndOpensLoginAgainForH5() {
        sdk.IninSDK();
        sdk.login();
        // Game_Type is read when logout runs. With native only code 7 follows. With h5, code 7 is
        // followed by code 3 as the login opens again.
        System.setProperty("Game_Type", "native");
        sdk.logout();
        assertEquals("[1, 3, 7]", codes.toString());
        assertFalse(PrileLorConfig.getInstance().isLogin());
        System.setProperty("Game_Type", "h5");
        sdk.login();
        sdk.logout();
        assertEquals("[1, 3, 7, 3, 7, 3]", codes.toString());
    }

    @Test
    public void switchedAccountIsVerifiedOneAndAHalfSecondsLater() {
        sdk.IninSDK();
        sdk.login();
        String firstUid = PrileLorConfig.sUid;
        // A channel account switch logs the game out at once (code 7) and clears the login flag.
        // The new login only happens later, on the main looper.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("other-account", "token2"));
        assertEquals("[1, 3, 7]", codes.toString());
        assertFalse(PrileLorConfig.getInstance().isLogin());
        // idleFor moves the main looper's clock forward. At 1499 ms nothing has run yet; at 1500
        // ms the verified login adds code 3 and sets a different uid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertEquals(3, codes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[1, 3, 7, 3]", codes.toString());
        assertNotEquals(firstUid, PrileLorConfig.sUid);
        assertTrue(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void payOrdersOnTheServerAndTheChannelAnswersReachTheGame() {
        sdk.IninSDK();
        sdk.login();
        DcPayParam param = payParam(6.5f);
        sdk.pay(param);
        // The channel's pay log must carry the server's order id as CpOrderID. For a price of 6.5
        // it must show Count=70 and Amount=6.5.
        assertTrue(channelLog().contains("pay {CpOrderID=" + param.getOrderID() + ", GoodsName=钻石, Count=70, Amount=6.5,"));
        // The channel's success and cancel answers reach the game as codes 9 and 13. The 11 before
        // them follows the pay call itself, whose channel billing reports a failure straight away.
        QuickSDK.getInstance().getPayNotifier().onSuccess("sdk-order", param.getOrderID(), "");
        QuickSDK.getInstance().getPayNotifier().onCancel(param.getOrderID());
        assertEquals("[1, 3, 11, 9, 13]", codes.toString());
        DcPayParam free = payParam(0);
        // A zero price is refused by the order server, which shows its msg as a toast and leaves
        // the order id null.
        sdk.pay(free);
        assertNull(free.getOrderID());
        assertEquals("price must be above 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReportsSendTheRoleTheFrameworkHolds() {
        DcRoleParam role = new DcRoleParam();
        role.setRoleId("r1");
        role.setRoleLevel(12);
        PrileLorConfig.onCreateRoleInfo = role;
        PrileLorConfig.onEnterRoleInfo = role;
        // With no level-up role held, roleUpLevel is expected to send no report. Splitting the log
        // therefore gives 3 parts: the text before the first report, plus two reports.
        PrileLorConfig.onLevelUpRoleInfo = null;
        sdk.createRole();
        sdk.roleUpLevel();
        PrileLorConfig.IS_REPORT_LEVEL = 0;
        role.setRolePower("900");
        sdk.enterGame();
        String[] reports = channelLog().split("setGameRoleInfo ");
        assertEquals(3, reports.length);
        // The create report has level 12, power 1 when none was set, and isCreateRole=true. Once
        // IS_REPORT_LEVEL is 0, the enter report leaves out GameUserLevel and carries power 900.
        assertTrue(reports[1].matches("(?s).*GameUserLevel=12.*GameRolePower=1,.*isCreateRole=true\n"));
        assertTrue(reports[2].matches("(?s)(?!.*GameUserLevel).*GameRolePower=900,.*isCreateRole=false\n"));
    }

    @Test
    public void confirmedExitFinishesTheActivityAndEndsTheProcess() {
        sdk.IninSDK();
        // Once init has run, onBackPressed returns true, and the dialog it raises is taken as the
        // latest AlertDialog.
        assertTrue(sdk.onBackPressed());
        SecurityManager previous = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException carrying the status, so
        // the JVM keeps running. checkPermission is emptied so the previous manager can be put
        // back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> {
                // Clicking the positive button and idling the main looper runs the exit. The test
                // expects status 0 and then the game activity finishing.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            });
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so later tests in the same JVM can set or skip a security
            // manager as usual.
            System.setSecurityManager(previous);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleCallsReachTheChannel() {
        sdk.onStart();
        sdk.onPause();
        sdk.onResume();
        sdk.onStop();
        sdk.onDestroy();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 2, null);
        // (?s) lets .* match across lines. The order in the pattern is the order the calls must
        // reach the channel, with setUp's onCreate first.
        assertTrue(channelLog().matches("(?s)onCreate.*onStart.*onPause.*onResume.*onStop.*onDestroy.*onRestart.*onNewIntent.*requestCode=1 resultCode=2\n"));
    }
}
