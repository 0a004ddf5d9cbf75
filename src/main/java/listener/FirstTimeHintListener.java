/*
 * Hides the first-run hint overlay on tap and records it as seen by writing FIRST_TIME as false to
 * the activity's preferences.
 */
package listener;

import android.view.View;
import android.widget.FrameLayout;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class FirstTimeHintListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;
    public final FrameLayout layout;
    public FirstTimeHintListener(DiscoCameraFilterActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public void onClick(View view) {
        this.layout.setVisibility(View.GONE);
        this.activity.prefsEditor.putBoolean("FIRST_TIME", false);
        // apply() updates the values in memory at once and writes to disk in the background,
        // without blocking the tap.
        this.activity.prefsEditor.apply();
    }
}
