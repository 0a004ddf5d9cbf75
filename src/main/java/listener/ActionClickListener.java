/*
 * Forwards every tap to the static DiscoCameraFilterActivity.togglePanel, passing the activity
 * held since construction; SecondActionClickListener does exactly the same.
 */
package listener;

import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class ActionClickListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;

    public ActionClickListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscoCameraFilterActivity.togglePanel(activity);
    }
}
