package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener, which is not served here: every event does nothing unless
 * overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
