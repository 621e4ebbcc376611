// Stand-in for the XG push SDK's XGPushManager: keeps whether push is on in the "XGPushManager" preferences, no network.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static final String PREFS = "XGPushManager";

    public static void registerPush(Context context) {
        setRegistered(context, true);
    }

    public static void unregisterPush(Context context) {
        setRegistered(context, false);
    }

    private static void setRegistered(Context context, boolean registered) {
        // Only a local flag is kept; the SDK registers the device with its push service.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("registered", registered).apply();
    }
}
