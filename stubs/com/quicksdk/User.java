// Stand-in of the channel SDK: a guest sign-in.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();
    private static final String GUEST_UID = "guest-" + UUID.randomUUID();
    private UserInfo signedIn;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * This stub shows no sign-in screen and reports success at once, with one guest uid per
     * process and a fresh token each time.
     */
    public void login(Activity activity) {
        signedIn = new UserInfo(GUEST_UID, UUID.randomUUID().toString());
        Sdk.log("login uid=" + GUEST_UID);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(signedIn);
    }

    public void logout(Activity activity) {
        Sdk.log("logout signedIn=" + (signedIn != null));
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("nobody is signed in", "");
        } else {
            signedIn = null;
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Sdk.log("setGameRoleInfo " + roleInfo + " isCreateRole=" + isCreateRole);
    }
}
