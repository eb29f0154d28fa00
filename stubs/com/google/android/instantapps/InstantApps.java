// Stand-in for the InstantApps library (not served here): asks the platform whether this is an instant app.
package com.google.android.instantapps;

import android.content.Context;

public class InstantApps {
    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
