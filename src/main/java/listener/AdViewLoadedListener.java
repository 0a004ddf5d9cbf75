/*
 * Puts a banner AdView into its container only after the ad has loaded: views already in the
 * container are removed first, then the loaded ad view is added.
 */
package listener;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public final class AdViewLoadedListener extends AdListener {
    public final AdView adView;
    public final FrameLayout container;

    public AdViewLoadedListener(FrameLayout container, AdView adView) {
        super();
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.container != null) {
            this.container.removeAllViews();
        }

        this.container.addView(this.adView);
    }
}
