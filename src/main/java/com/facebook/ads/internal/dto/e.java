package com.facebook.ads.internal.dto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's identity as the ads user agent names it: package (AB), version name (AV) and
 * version code (BV).
 */
public class e {
    public static String d = "";
    public static String f_3 = "";
    public static int g_3;

    public static void a(Context context) {
        d = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(d, 0);
            if (packageInfo.versionName != null) {
                f_3 = packageInfo.versionName;
            }
            g_3 = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
        }
    }
}
