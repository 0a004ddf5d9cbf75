/*
 * Clears the ad container when an ad fails to load, removing whatever views it held; the loaded
 * and shown events do nothing.
 */
package listener;

import android.widget.FrameLayout;

import adcallback.AdCallback;
import aderror.AdFailure;
import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

public class AdContainerClearCallback implements AdCallback {
    public final MyCreationActivity activity;
    public final FrameLayout container;

    public AdContainerClearCallback(MyCreationActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdFailed(AdFailure adError) {
        // runOnUiThread runs the removal at once when already on the main thread and otherwise
        // posts it there, since views may only be changed on the main thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        });
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShown() {
    }
}
