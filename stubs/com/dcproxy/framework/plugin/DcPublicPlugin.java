// Stand-in of the framework: tells the game of a verified login (code 3).
package com.dcproxy.framework.plugin;

import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

public class DcPublicPlugin {
    private static final DcPublicPlugin INSTANCE = new DcPublicPlugin();

    public static DcPublicPlugin getInstance() {
        return INSTANCE;
    }

    public void loginSuccessData(JSONObject data) {
        JyslSDK.getInstance().getResultCallback().onResult(3, data);
    }
}
