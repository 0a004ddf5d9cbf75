/*
 * Sends a tap on the back control to DiscoVideoViewActivity.onBackPressed, so it acts like the
 * system back key.
 */
package listener;

import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoVideoViewActivity;

public class VideoBackClickListener implements View.OnClickListener {
    public final DiscoVideoViewActivity activity;

    public VideoBackClickListener(DiscoVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
