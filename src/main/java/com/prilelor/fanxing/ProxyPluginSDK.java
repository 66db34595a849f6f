/*
 * Bridges the game framework to the channel SDK: it registers result listeners, initializes the
 * channel with the host activity, and forwards login, payment, role reporting and activity
 * lifecycle calls. Channel events become numeric codes on the framework's result callback. A
 * channel login is checked by posting its uid and token to the framework server, and the reply
 * fills the shared user fields in PrileLorConfig. Payment needs both a finished init and a stored
 * uid and token, and it first asks the server for an order before opening the channel checkout.
 * mActivity must be captured through IninSDK or onCreate before any channel call uses it.
 */
package com.prilelor.fanxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.EventController;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.util.DcDeviceUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.fanxing.plugin.ProxyPayPlugin;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {
    /**
     * Single instance, created lazily and guarded by lock in getInstance.
     */
    private static ProxyPluginSDK INSTANCE;
    private int initNum;
    private String TAG = "WHFanXing-9130";
    /**
     * Taken on every getInstance call, so the instance is created at most once even across
     * threads.
     */
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Host activity from JyslSDK, set in IninSDK and onCreate; the channel calls below pass it to
     * the SDK, so one of those must run first.
     */
    private Activity mActivity;

    /**
     * Read only when initChannelSDK runs, so a change takes effect at the next initChannelSDK
     * call.
     */
    boolean isLandscape = false;

    private ProxyPluginSDK() {
    }

    /**
     * Every call takes the lock, even after the instance exists; the finally block releases it
     * even if construction throws.
     */
    public static ProxyPluginSDK getInstance() {
        try {
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new ProxyPluginSDK();
            }
        } finally {
            lock.unlock();
        }

        return INSTANCE;
    }

    /**
     * 基类attachBaseContext 此method为基类application attachBaseContext
     */
    public void attachBaseContext(Context context) {
    }

    /**
     * application的onCreate，只在application中调用
     */
    public void applicationOnCreate(Context context) {
    }

    /**
     * 初始化推送sdk，只在主进程注册推送，
     */
    public void initPushSDK(Context context) {
    }

    private void initQkNotifiers() {
    }

    /**
     * 渠道sdk初始化
     */
    public void IninSDK() {

        // Captured before beginInit so mActivity is already set if init leads on to channel calls.
        mActivity = JyslSDK.getInstance().getActivity();

        DcInit.getInstance().beginInit();
    }

    /**
     * 初始化渠道SDK
     */
    public void initChannelSDK() {
        // Orientation is set, then every notifier is registered, and only then is the SDK
        // initialized, so the init result and later events already have receivers.
        QuickSDK.getInstance().setIsLandScape(this.isLandscape);
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                DcLogUtil.d(TAG, "初始化成功");
                // Marks init as done; pay checks this flag and re-runs initChannelSDK while it is
                // false.
                PrileLorConfig.getInstance().setIsInit(true);

                JSONObject obj = new JSONObject();
                try {
                    obj.put("game_id", PrileLorConfig.JYSL_GAMEID);
                    obj.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                    obj.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                    obj.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));

                    // Code 1 reports init success with the game, partner and channel ids and the
                    // package, which falls back to an empty string.
                    JyslSDK.getInstance().getResultCallback().onResult(1, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String message, String trace) {
                DcLogUtil.d(TAG, "channel init fail: " + message);
                // Failure is also sent as an event tagged with the device GUID before code 2 goes
                // to the callback with the same id object.
                EventController.sendEvent("channelSDK_init_reslut", "event", DcDeviceUtil.getGUIDDeviceId(), "fail");
                PrileLorConfig.getInstance().setIsInit(false);

                JSONObject obj = new JSONObject();
                try {
                    obj.put("game_id", PrileLorConfig.JYSL_GAMEID);
                    obj.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                    obj.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                    obj.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));

                    JyslSDK.getInstance().getResultCallback().onResult(2, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null userInfo is dropped, so there is no token check and no callback.
                if (userInfo != null) {
                    // TreeMap keeps the two keys in sorted order for the request parameters.
                    SortedMap<String, String> map = new TreeMap<>();
                    map.put("partner_uid", userInfo.getUID());
                    map.put("partner_token", userInfo.getToken());
                    loginVerifyToken(map);
                }
            }

            @Override
            public void onFailed(String message, String code) {

            }

            @Override
            public void onCancel() {

            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                DcLogUtil.d(TAG, "账号注销");
                // Code 7 tells the game the account is gone before the login flag is cleared.
                JyslSDK.getInstance().getResultCallback().onResult(7, null);
                String gameType = PlatformConfig.getInstance().getData("Game_Type" , "h5");

                PrileLorConfig.getInstance().setIsLogin(false);
                // Game_Type defaults to "h5" when unset; in that case the login screen reopens
                // right away, and other types do not reopen it here.
                if (gameType.equals("h5")){
                    login();
                }
            }

            @Override
            public void onFailed(String message, String code) {

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                DcLogUtil.d("切换账号");
                // Switching first reports the same code 7 as logout and clears the login flag.
                JyslSDK.getInstance().getResultCallback().onResult(7, null);
                PrileLorConfig.getInstance().setIsLogin(false);
                // The Handler binds to the calling thread's looper; the new account's uid and
                // token are verified 1.5 seconds later through the same path as a fresh login.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SortedMap<String, String> map = new TreeMap<>();
                        map.put("partner_uid", userInfo.getUID());
                        map.put("partner_token", userInfo.getToken());
                        loginVerifyToken(map);
                    }
                }, 1500);
            }

            @Override
            public void onFailed(String message, String trace) {

            }

            @Override
            public void onCancel() {

            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                // Success, failure and cancel map to codes 9, 11 and 13 with a short message
                // object; the order ids passed by the channel are not forwarded.
                JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
            }

            @Override
            public void onCancel(String cpOrderId) {
                JyslSDK.getInstance().getResultCallback().onResult(13, StringUtil.toJSON("{msg:'支付取消'}"));
            }

        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Finishes the activity, then kills the process and exits the VM, so nothing after
                // this runs.
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
        // Both keys fall back to fixed default text when the platform config lacks them.
        String productcode = PlatformConfig.getInstance().getData("productcode", "YOUR_PRODUCT_CODE");
        String productkey = PlatformConfig.getInstance().getData("productkey", "YOUR_PRODUCT_KEY");
        // SDK初始化
        Sdk.getInstance().init(mActivity, productcode, productkey);
    }

    /**
     * 登录
     */
    public void login() {
        DcLogUtil.d(TAG, "开始登录");
        // The result arrives through the login notifier set in initChannelSDK, which then runs
        // loginVerifyToken.
        User.getInstance().login(mActivity);
    }

    /**
     * 注销
     */
    public void logout() {
        DcLogUtil.d("开始退出");
        DcLogUtil.e(TAG, "logout start");
        // Completion comes back through the logout notifier, which reports code 7.
        User.getInstance().logout(mActivity);
    }

    /**
     * 调支付接口
     * 订单需要在服务器生成后，才调支付接口
     */
    public void pay(final DcPayParam param) {
        // If init has not succeeded, init is retried and this payment is dropped; the game must
        // call pay again.
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
            return;
        }
        // A null uid or empty token starts login instead of paying, again without retrying the
        // payment.
        if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken)) {
            login();
            return;
        }
        // The server creates the order first, and its orderId replaces the param's order id before
        // checkout.
        ProxyPayPlugin.payOrderId(PrileLorConfig.sUid, param, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject orderData) {
                param.setOrderID(orderData.optString("orderId"));
                // payType defaults to 1 when absent; for example, payType 1 reaches startPay,
                // while 2 or 3 end here with no channel payment and no callback.
                int payType = orderData.optInt("payType", 1);
                DcLogUtil.d("payType = " + payType);
                // payType 2 and 3 are not paid through the channel SDK
                switch (payType) {
                    case 2:
                        break;
                    case 3:
                        break;
                    default:
                        startPay(param);
                        break;
                }
            }

            @Override
            public void onFaile(String msg) {
                // A failure to create the order reports code 11, the same code as a channel
                // payment failure.
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
            }
        });
    }

    /**
     * Builds the role and order objects from the param; vip level, balance and party name are
     * fixed at "0", and the goods name is fixed too.
     */
    private void startPay(DcPayParam param) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(param.getServerId()); //角色所属服务器ID
        gameRoleInfo.setServerName(param.getServerName()); //角色所属服务器名称
        gameRoleInfo.setGameRoleName(param.getRoleName()); //角色名称
        gameRoleInfo.setGameRoleID(param.getRoleId());  //角色ID
        gameRoleInfo.setRoleCreateTime(param.getCreateTime() + ""); //角色创建时的时间
        gameRoleInfo.setGameUserLevel(param.getRoleLevel() + "");  //角色等级
        gameRoleInfo.setVipLevel("0"); //角色vip等级
        gameRoleInfo.setGameBalance("0"); //角色余额
        gameRoleInfo.setPartyName("0");//角色工会、帮派、世家

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(param.getOrderID()); //订单号
        orderInfo.setGoodsName("钻石"); //商品名称
        int rate=10;
        // Count is the rounded price times 10: a price of 6.0 gives 6 * 10 = 60, and 6.5 rounds to
        // 7, giving 70; amount and price carry the unrounded value.
        int count=Math.round(param.getPrice())*rate;
        orderInfo.setCount(count); //购买数量
        orderInfo.setAmount(param.getPrice()); //订单总金额
        orderInfo.setGoodsID(param.getProductId()); //商品ID
        orderInfo.setGoodsDesc(param.getProductDesc()); //商品描述
        orderInfo.setPrice(param.getPrice()); //商品单价
        orderInfo.setExtrasParams("");

        // The result returns through the pay notifier registered in initChannelSDK.
        Payment.getInstance().pay(mActivity, orderInfo, gameRoleInfo);
    }

    public void CheckUpdateStart() {
    }

    public void CheckUpdateFinish() {
    }

    public void ClickEnterGameButton() {
    }

    /**
     * 角色达到指定条件时掉此接口。
     */
    public void arriveRole() {
    }


    /**
     * 角色进入游戏时的接口。
     */
    public void enterGame() {
        // Type codes are 1 for create, 2 for level up and 3 for enter game; only type 1 is sent to
        // the channel as a new role.
        submitUserInfo(PrileLorConfig.onEnterRoleInfo, 3);
    }

    public void createRole() {
        submitUserInfo(PrileLorConfig.onCreateRoleInfo, 1);
    }

    public void roleUpLevel() {
        submitUserInfo(PrileLorConfig.onLevelUpRoleInfo, 2);
    }

    /**
     * Fills a role object from the stored role parameters and reports it; any exception, such as
     * one from a null parameter, is printed and swallowed so the caller is not affected.
     */
    private void submitUserInfo(final DcRoleParam dcRoleParam, final int type) {
        try {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(dcRoleParam.getServerId());
            gameRoleInfo.setServerName(dcRoleParam.getServerName());
            gameRoleInfo.setGameRoleName(dcRoleParam.getRoleName());
            gameRoleInfo.setGameRoleID(dcRoleParam.getRoleId());

            // Balance and vip level are fixed values, not taken from the role.
            gameRoleInfo.setGameBalance("5000");
            gameRoleInfo.setVipLevel("0");
            // Level is sent only when IS_REPORT_LEVEL is 1; otherwise it stays unset.
            if (PrileLorConfig.IS_REPORT_LEVEL == 1) {
                gameRoleInfo.setGameUserLevel(dcRoleParam.getRoleLevel() + "");
            }
            gameRoleInfo.setPartyName("");
            gameRoleInfo.setRoleCreateTime(dcRoleParam.getRoleCreateTime());
            gameRoleInfo.setPartyId("");
            gameRoleInfo.setGameRoleGender("");
            // Power defaults to "1" and is replaced only by a non-null, non-empty value.
            gameRoleInfo.setGameRolePower("1");
            if (dcRoleParam.getRolePower() != null && !dcRoleParam.getRolePower().equals("")) {
                gameRoleInfo.setGameRolePower(dcRoleParam.getRolePower());
            }
            gameRoleInfo.setPartyRoleId("");
            gameRoleInfo.setPartyRoleName("");
            gameRoleInfo.setProfessionId("");
            gameRoleInfo.setProfession("");
            gameRoleInfo.setFriendlist("无");
            // The final flag is true only for role creation.
            if (type == 1) {
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, true);
            } else {
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openIdCheck() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the channel SDK with the stored activity.
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreate(Bundle bundle) {

        // Refreshes mActivity from JyslSDK before forwarding, so later lifecycle calls use this
        // activity.
        mActivity = JyslSDK.getInstance().getActivity();

        Sdk.getInstance().onCreate(mActivity);

    }

    public void onStart() {
        // onStart, onPause and onResume skip the call while no activity has been captured.
        if (mActivity != null) {
            Sdk.getInstance().onStart(mActivity);
        }
    }

    public void onPause() {
        if (mActivity != null) {

            Sdk.getInstance().onPause(mActivity);
        }
    }

    public void onResume() {
        if (mActivity != null) {
            Sdk.getInstance().onResume(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        Sdk.getInstance().onStop(mActivity);
    }

    public void onDestroy() {
        Sdk.getInstance().onDestroy(mActivity);
    }

    public void onRestart() {
        Sdk.getInstance().onRestart(mActivity);
    }

    // 规范退出界面
    public boolean onBackPressed() {

        // When the channel shows its own exit dialog, exit is called directly; otherwise a local
        // confirm dialog calls exit only from the positive button.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(mActivity);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            // 退出游戏
                            Sdk.getInstance().exit(mActivity);
                        }
                    }).setNegativeButton("取消", null).show();
        }
        // Always true, so the back press is consumed in both branches.
        return true;
    }

    //保存界面状态的方法，在某些情况下，如设备没有存储空间可能不会自动调用
    public void onSaveInstanceState(Bundle outState) {
    }

    //设备屏幕方向改变的时候回调
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 显示浮标
     */
    public void showFloat() {
    }

    /**
     * 关闭浮标显示
     */
    public void closeFloat() {
    }

    public void showTips(boolean isShowTips) {
    }

    public void showMarqueeView(JSONObject result) {
    }

    /**
     * 调用登陆接口，利用token登陆自己的服务器
     */
    private void loginVerifyToken(SortedMap<String, String> map) {
        // Posts the sorted partner uid and token to the auth login endpoint.
        DcHttp.url(HttpContract.SDK_AUTHLOGIN)
                .param(map)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onMessage(String message) {
                        // Server messages are shown as a toast on the framework activity.
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), message);
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        DcLogUtil.e("loginVerifyToken",
                                "onFaile msg: " + (json != null && json.has("msg") ? json.optString("msg") : ""));
                        // On failure, h5 games, the default type, go straight back to the login
                        // screen.
                        String gameType = PlatformConfig.getInstance().getData("Game_Type" , "h5");
                        if (gameType.equals("h5")){
                            login();
                        }
                    }

                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        DcLogUtil.d("loginVerifyToken", "onSuccess data: " + jsonObject);
                        // The reply is applied on the UI thread.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // loginSuccessData runs before the fields are read; getString
                                    // throws when user_id or token is missing, which skips the
                                    // remaining steps, so the login flag is not set.
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);
                                    // user_id fills uid, account and new uid alike; username may
                                    // be absent and then becomes an empty string.
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sToken = jsonObject.getString("token");
                                    PrileLorConfig.sUserName = jsonObject.optString("username");
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONArray jsonObjects) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
