/*
 * Handles interstitial ad events for DiscoCameraFilterActivity; only closing an ad does anything,
 * asking for the next one, while loaded and opened events are ignored.
 */
package listener;

import com.google.android.gms.ads.AdListener;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class InterstitialAdListener extends AdListener {
    public final DiscoCameraFilterActivity activity;
    public InterstitialAdListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // Load the next interstitial once this one is closed.
        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A load failure only runs the base AdListener handler; nothing is retried here.
        super.onAdFailedToLoad(errorCode);
    }
}
