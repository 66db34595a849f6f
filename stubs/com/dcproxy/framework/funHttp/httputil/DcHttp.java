// Stand-in of the framework's HTTP client: posts a form to SDK_HOST + path, answers on the calling thread.
package com.dcproxy.framework.funHttp.httputil;

import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcHttp {
    private final String path;
    private Map<String, String> params = new TreeMap<>();

    private DcHttp(String path) {
        this.path = path;
    }

    public static DcHttp url(String path) {
        return new DcHttp(path);
    }

    public DcHttp param(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public void post(BaseJsonResponse response) {
        JSONObject json = null;
        try {
            json = new JSONObject(request());
        } catch (IOException | JSONException e) {
            DcLogUtil.e("DcHttp", path + " got no answer: " + e);
        }
        String message = json == null ? "" : json.optString("msg");
        if (!message.isEmpty()) {
            response.onMessage(message);
        }
        Object data = json != null && json.optInt("state") == 1 ? json.opt("data") : null;
        if (data instanceof JSONObject) {
            response.onSuccess((JSONObject) data);
        } else if (data instanceof JSONArray) {
            response.onSuccess((JSONArray) data);
        } else {
            response.onFail(json);
        }
        response.onComplete();
    }

    private String request() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(form.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        String host = PlatformConfig.getInstance().getData("SDK_HOST", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
