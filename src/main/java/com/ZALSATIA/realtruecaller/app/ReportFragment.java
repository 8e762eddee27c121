/*
 * Shows the report screen: a button that opens a chooser to email a problem report, plus ads. When
 * the view is created, showNativeAd starts loading a native ad. On success its listener fills a
 * container in the host activity, and on error it loads the activity's banner view instead. An
 * interstitial is also built and loaded, and it shows itself as soon as it arrives. The ad
 * listeners find views through getActivity, so they depend on the fragment still being attached
 * and on the activity's layout holding those ids.
 */
package com.ZALSATIA.realtruecaller.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALSATIA.realtruecaller.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ReportFragment extends Fragment {

    Button mail;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdView;
    /**
     * Holds the AdChoices view once it is created. While it is non-null, later native ad loads in
     * this fragment instance add no new one.
     */
    private AdChoicesView adChoicesView;
    private RelativeLayout nativeAdContainer;
    /**
     * Built on a native ad error and then used for the banner load.
     */
    AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report, container, false);
        mail = rootView.findViewById(R.id.mail);

        // Starts the native ad load before the click listener and the interstitial are set up. The
        // result arrives later through the listener in showNativeAd.
        showNativeAd();
        mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // ACTION_SEND with type text/plain lets mail and messaging apps offer to
                    // handle the report. The recipient goes in as a one-element array because
                    // EXTRA_EMAIL takes a String array.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "RealTrueCaller Problem");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setType("text/plain");
                    // The chooser lets the user pick the sending app each time. If no app can
                    // handle the intent, the exception is caught and the tap has no effect.
                    startActivity(Intent.createChooser(intent, "Send Via"));
                }
                catch(Exception ex)
                {

                }
            }
        });
        try {
            // A new interstitial is made on every onCreateView. Its listener shows it the moment
            // loading succeeds, so it appears over this screen without any user action.
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());
           interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int error) {
                }
            });
        }
        catch(Exception ex)
        {

        }
        return rootView;


    }
    /**
     * Creates the native ad, attaches the listener that either renders it or falls back to the
     * banner, then starts loading. loadAd comes last so that no callback can arrive before the
     * listener is set.
     */
    private void showNativeAd(){
        nativeAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                int error = adError.getErrorCode();
                // On any native ad error the activity's banner view is loaded instead, unless the
                // fragment has already left its activity.
                if (getActivity() == null) {
                    return;
                }
                AdView av = getActivity().findViewById(R.id.adView);
                adRequest = new AdRequest.Builder().build();
                av.loadAd(adRequest);

            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Only the ad held in the field is rendered, and only while the fragment is still
                // attached; callbacks for a replaced instance do nothing.
                if (ad == nativeAd && getActivity() != null) {
                    nativeAdContainer = getActivity().findViewById(R.id.wel_native3);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflated with attachToRoot false so the layout params come from the
                    // container, then added explicitly on the next line.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.customimg3, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdView);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
                    // Set the Text.
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    NativeAd.Image adIcon = nativeAd.getAdIcon();


                    NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();


                    // Binding the media view to the ad lets the ad itself supply the image or
                    // video content.
                    nativeAdMedia.setNativeAd(nativeAd);
                    // Add the AdChoices icon
                    if (adChoicesView == null) {
                        adChoicesView = new AdChoicesView(getActivity(), nativeAd);
                        // Index 0 puts the AdChoices icon ahead of the other children of the ad
                        // layout.
                        nativeAdView.addView(adChoicesView, 0);
                    }

                    // Registers the whole inflated layout after its views are filled, so taps
                    // anywhere in it are handled as ad interactions.
                    nativeAd.registerViewForInteraction(nativeAdView);

                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }


        });


        nativeAd.loadAd();
    }
}
