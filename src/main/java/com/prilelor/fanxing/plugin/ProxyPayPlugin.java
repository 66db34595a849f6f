/*
 * Asks the order server to open an order for a payment and passes the server's answer on to the
 * caller's callback. The user id and the pay parameters are posted as a form to the order path.
 * The anonymous response routes each answer: server messages appear as a toast on the host
 * activity, a JSON-object answer goes to callback.onSuccess, and a failure goes to
 * callback.onFaile with the server's msg. An array answer and the completion signal are both
 * dropped.
 */
package com.prilelor.fanxing.plugin;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.openapi.JyslSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProxyPayPlugin {

    /**
     * 服务器下单，成功后把订单(orderId, payType)交给回调
     */
    public static void payOrderId(String uid, DcPayParam param, final PartnerController.SuccessCallback callback) {
        // The TreeMap keeps the form keys in sorted order. A TreeMap accepts null values, so a
        // server id or role id the game never set goes in as null.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("user_id", uid);
        map.put("product_id", param.getProductId());
        // price is a float, so String.valueOf turns 6 into "6.0" and 6.5 into "6.5".
        map.put("price", String.valueOf(param.getPrice()));
        map.put("server_id", param.getServerId());
        map.put("role_id", param.getRoleId());
        DcHttp.url(HttpContract.SDK_PAYORDER)
                .param(map)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onMessage(String message) {
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), message);
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        // A failure may come with no JSON at all or with no msg key. Either case
                        // gives an empty string rather than null, so the callback and the log
                        // never see null.
                        String msg = json != null && json.has("msg") ? json.optString("msg") : "";
                        DcLogUtil.e("payOrderId", "onFaile msg: " + msg);
                        callback.onFaile(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        DcLogUtil.d("payOrderId", "onSuccess data: " + jsonObject);
                        callback.onSuccess(jsonObject);
                    }

                    // An array answer gets no handling here, so the callback is never called for
                    // it and the caller hears nothing.
                    @Override
                    public void onSuccess(JSONArray jsonObjects) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
