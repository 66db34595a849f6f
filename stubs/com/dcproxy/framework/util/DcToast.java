// Stand-in of the framework: shows a message as a Toast.
package com.dcproxy.framework.util;

import android.content.Context;
import android.widget.Toast;

public class DcToast {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
