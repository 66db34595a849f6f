// Stand-in of the framework: reads a text as a JSON object.
package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            DcLogUtil.e("StringUtil", "not JSON: " + text);
            return null;
        }
    }
}
