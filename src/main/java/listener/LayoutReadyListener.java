/*
 * Captures the camera surface size once, after layout: on the first global layout while
 * surfaceSizePending is set, it clears the flag, takes surfaceLayout's measured height and the
 * display width, logs them, and passes both to videoRecorder.setSurfaceSize.
 */
package listener;

import android.util.Log;
import android.view.ViewTreeObserver;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DiscoCameraFilterActivity activity;

    public LayoutReadyListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if(activity.surfaceSizePending) {
            // The flag is cleared first because onGlobalLayout fires after every layout pass;
            // without it the size would be read and set again each time.
            activity.surfaceSizePending = false;
            activity.requestedHeight = activity.surfaceLayout.getMeasuredHeight();
            activity.screenWidth = activity.displayMetrics.widthPixels;
            Log.e("widthscreen", activity.screenWidth + "");
            Log.e("size", activity.requestedHeight + "," + activity.screenWidth);
            Log.e("size", activity.displayMetrics.heightPixels + "," + activity.screenWidth);
            if(activity.screenWidth > 1000) {
                activity.videoRecorder.setSurfaceSize(activity.screenWidth, activity.requestedHeight);
            } else {
                activity.videoRecorder.setSurfaceSize(activity.screenWidth, activity.requestedHeight);
            }
        }

    }
}
