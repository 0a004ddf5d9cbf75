package listener;

import android.hardware.Camera;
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
        // cameraId flips between back and front.
        this.activity.turnFlashOff();
        if(this.activity.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            this.activity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            this.activity.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        this.activity.releaseCamera();
        this.activity.openCamera();
    }
}
