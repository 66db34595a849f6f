// Stand-in of the framework's game screen, which SplashActivity opens.
package com.jyslh5.web;

import android.app.Activity;

public class jyslsdkactivityweb extends Activity {
}
