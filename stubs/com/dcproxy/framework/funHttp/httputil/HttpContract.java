// Stand-in of the framework: its server paths.
package com.dcproxy.framework.funHttp.httputil;

public class HttpContract {
    public static final String SDK_AUTHLOGIN = "/sdk/auth/login";
    public static final String SDK_PAYORDER = "/sdk/pay/order";
}
