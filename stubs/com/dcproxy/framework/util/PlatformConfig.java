// Stand-in of the framework: its settings, read from the system properties.
package com.dcproxy.framework.util;

public class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public String getData(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
