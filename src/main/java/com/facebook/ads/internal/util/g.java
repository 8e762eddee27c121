package com.facebook.ads.internal.util;

import android.os.Build;

public class g {
    /**
     * Whether this platform takes the https branch that also sets the UTF-8 content charset.
     */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
