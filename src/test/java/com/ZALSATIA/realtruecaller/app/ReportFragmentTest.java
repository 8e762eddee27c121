/*
 * Starts the launcher activity under Robolectric and checks the support mail intent and how the
 * report screen reacts to native and interstitial ad outcomes. The ad classes answer through the
 * main looper and log events under the "AdStandIn" tag, so each test sets the fill before starting
 * an activity and reads that log to see which ad paths ran.
 */
package com.ZALSATIA.realtruecaller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALSATIA.realtruecaller.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    /**
     * Fill settings are static and would carry from one test into the next, so every test starts
     * with no native and no interstitial fill.
     */
    @Before
    public void noFill() {
        NativeAd.setFill(null, null);
        InterstitialAd.setFill(false);
    }

    /**
     * Matches the whole message under the "AdStandIn" tag only; ShadowLog.reset clears earlier
     * entries, so a test can ignore what an earlier activity logged.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsAndMailsSupport() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.mail).performClick();

        // The mail button is expected to start a chooser titled "Send Via" that wraps a plain-text
        // send intent with one recipient, a fixed subject and an empty body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertArrayEquals(new String[] {"support@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("RealTrueCaller Problem", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rendersFilledNativeAd() {
        // Set before setup so the native ad load that starts with the activity picks up this fill.
        NativeAd.setFill("3 friends like this", "Install");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        RelativeLayout container = activity.findViewById(R.id.wel_native3);
        // The filled ad is expected as the container's first child, with the AdChoices view first
        // inside it.
        LinearLayout ad = (LinearLayout) container.getChildAt(0);
        assertTrue(ad.getChildAt(0) instanceof AdChoicesView);
        assertEquals("3 friends like this", ((TextView) ad.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Install", ((Button) ad.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // A click on the registered view must reach the native listener, and a filled native ad
        // must not also load the banner.
        ad.performClick();
        assertTrue(logged("native ad clicked"));
        assertFalse(logged("banner loaded"));
    }

    @Test
    public void nativeAdErrorLoadsBanner() {
        // With no fill the native ad answers with an error: the container stays empty and the
        // banner loads instead.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.wel_native3)).getChildCount());
        assertTrue(logged("banner loaded"));
    }

    @Test
    public void ignoresNativeAdAnswersOnceLeft() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Clears the banner logged by this activity's own unfilled native ad, so only the
        // fragments below count.
        ShadowLog.reset();
        // One pass fails with no fill and one fills; each fragment is removed before idling runs
        // its posted answer, and neither answer may render into the container or load the banner.
        for (String fill : new String[] {null, "Install"}) {
            NativeAd.setFill(fill, fill);
            ReportFragment left = new ReportFragment();
            activity.getFragmentManager().beginTransaction().add(R.id.container, left).commitNow();
            activity.getFragmentManager().beginTransaction().remove(left).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.wel_native3)).getChildCount());
        assertFalse(logged("banner loaded"));
    }

    @Test
    public void showsInterstitialOnlyOnceLoaded() {
        // Without interstitial fill nothing may be shown; after the reset a second activity with
        // fill must log the show.
        Robolectric.setupActivity(MainActivity.class);
        assertFalse(logged("interstitial shown"));

        ShadowLog.reset();
        InterstitialAd.setFill(true);
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(logged("interstitial shown"));
    }
}
