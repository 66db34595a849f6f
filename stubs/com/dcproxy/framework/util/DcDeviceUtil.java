// Stand-in of the framework: one device id for the run.
package com.dcproxy.framework.util;

import java.util.UUID;

public class DcDeviceUtil {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String getGUIDDeviceId() {
        return DEVICE_ID;
    }
}
