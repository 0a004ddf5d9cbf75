/*
 * Toggles the camera torch on each tap, with flash_on as the state. Turning it off is left to
 * activity.turnFlashOff; turning it on swaps the icons, sets the flag and puts the camera in torch
 * mode.
 */
package listener;

import android.hardware.Camera;
import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class TorchClickListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;

    public TorchClickListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.flash_on) {
            this.activity.turnFlashOff();
        } else {
            this.activity.flashOnIcon.setVisibility(View.VISIBLE);
            this.activity.flashOffIcon.setVisibility(View.GONE);
            this.activity.flash_on = true;
            // getParameters returns a copy, so torch mode takes effect only once it is passed back
            // through setParameters; camera must be open here.
            this.activity.cameraParams = this.activity.camera.getParameters();
            this.activity.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.activity.camera.setParameters(this.activity.cameraParams);
        }

    }
}
