// Stand-in of the framework: what DcHttp calls with the server's answer.
package com.dcproxy.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonResponse {
    public abstract void onMessage(String message);

    public abstract void onFail(JSONObject json);

    public abstract void onSuccess(JSONObject jsonObject);

    public abstract void onSuccess(JSONArray jsonArray);

    public abstract void onComplete();
}
