package adcallback;

import aderror.AdFailure;

/**
 * Stand-in for the second ad SDK's banner callback; that SDK is not served here.
 */
public interface AdCallback {
    void onAdFailed(AdFailure adError);

    void onAdLoaded();

    void onAdShown();
}
