/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. The network has no
 * fill unless a test calls setFill; answers are posted to the main looper, as a real one answers
 * later. Clicks are logged under the tag "AdStandIn".
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class NativeAd implements Ad {
    private static String fillSocialContext;
    private static String fillCallToAction;

    private AdListener listener;
    private String socialContext;
    private String callToAction;

    public NativeAd(Context context, String placementId) {
    }

    /** Makes the next loads fill with these texts; null makes them fail with no fill again. */
    public static void setFill(String socialContext, String callToAction) {
        fillSocialContext = socialContext;
        fillCallToAction = callToAction;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        socialContext = fillSocialContext;
        callToAction = fillCallToAction;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (socialContext == null) {
                    listener.onError(NativeAd.this, new AdError(1001));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("AdStandIn", "native ad clicked");
                listener.onAdClicked(NativeAd.this);
            }
        });
    }

    public static class Image {
    }
}
