package u7;

import android.content.Context;
import android.widget.FrameLayout;

import adcallback.AdCallback;

/**
 * Stand-in for the second ad SDK's banner view (hidden name u7.k0_2); that SDK is not served here.
 */
public class k0_2 extends FrameLayout {
    public AdCallback bannerListener;

    public k0_2(Context context) {
        super(context);
    }

    public void setBannerListener(AdCallback bannerListener) {
        this.bannerListener = bannerListener;
    }
}
