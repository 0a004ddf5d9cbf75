/*
 * Passes every tap to the static DiscoCameraFilterActivity.togglePanel with the activity held
 * since construction; ActionClickListener does exactly the same.
 */
package listener;

import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class SecondActionClickListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;

    public SecondActionClickListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscoCameraFilterActivity.togglePanel(activity);
    }
}
