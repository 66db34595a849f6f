// Stand-in of the framework: a server result callback.
package com.dcproxy.framework.httpcontroller;

import org.json.JSONObject;

public class PartnerController {
    public interface SuccessCallback {
        void onSuccess(JSONObject jsonObject);

        void onFaile(String msg);
    }
}
