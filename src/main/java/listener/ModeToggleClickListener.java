package listener;

import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class ModeToggleClickListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;

    public ModeToggleClickListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Flash is turned off before the camera is released. The camera is reopened only after
        // cameraId flips between 0 and 1.
        this.activity.turnFlashOff();
        if(this.activity.cameraId == 0) {
            this.activity.cameraId = 1;
        } else {
            this.activity.cameraId = 0;
        }

        this.activity.releaseCamera();
        this.activity.openCamera();
    }
}
