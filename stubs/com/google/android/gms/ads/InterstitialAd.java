/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. The network has no fill
 * unless a test calls setFill; answers are posted to the main looper, as a real one answers
 * later. Showing is logged under the tag "AdStandIn".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static boolean fill;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Makes the next loads fill, or fail with no fill again. */
    public static void setFill(boolean fills) {
        fill = fills;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fills = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public void show() {
        Log.i("AdStandIn", "interstitial shown");
    }
}
