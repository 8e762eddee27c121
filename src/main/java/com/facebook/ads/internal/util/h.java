package com.facebook.ads.internal.util;

import android.content.Context;
import android.webkit.WebSettings;

public class h {
    /**
     * The device's default (WebView) user agent; on the way it reads the app's identity that the
     * ads user agent appends.
     */
    public static String a(Context context, com.facebook.ads.internal.e adContext) {
        com.facebook.ads.internal.dto.e.a(context);
        return WebSettings.getDefaultUserAgent(context);
    }
}
