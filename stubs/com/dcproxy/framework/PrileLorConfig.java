// Stand-in of the framework: what it holds for the plug-in.
package com.dcproxy.framework;

import com.dcproxy.framework.bean.DcRoleParam;

public class PrileLorConfig {
    private static final PrileLorConfig INSTANCE = new PrileLorConfig();

    public static String JYSL_GAMEID;
    public static String JYSL_PARTNERID;
    public static String JYSL_CHANNEL_ID;
    public static int IS_REPORT_LEVEL = 1;

    public static String sUid;
    public static String sToken;
    public static String sAccount;
    public static String sNewUid;
    public static String sUserName;

    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;

    private boolean isInit;
    private boolean isLogin;

    public static PrileLorConfig getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
