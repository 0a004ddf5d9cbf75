/*
 * Sends a tap on the back control to MyCreationActivity.onBackPressed, so it acts like the system
 * back key.
 */
package listener;

import android.view.View;

import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

public class CreationBackClickListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    public CreationBackClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
