// Stand-in of the framework: its event report, logged here.
package com.dcproxy.framework.httpcontroller;

import com.dcproxy.framework.util.DcLogUtil;

public class EventController {
    public static void sendEvent(String name, String type, String deviceId, String value) {
        DcLogUtil.d("EventController", "event " + name + " type=" + type + " device=" + deviceId + " value=" + value);
    }
}
