package listener;

import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class ModeSwitchClickListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;

    public ModeSwitchClickListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // After each tap audioMuted is the opposite of recordAudio: true means the next tap
        // turns audio on. Both branches reopen the camera with the new setting before swapping
        // icons. The camera is released first, since Camera.open throws while it is in use.
        this.activity.releaseCamera();
        if(this.activity.audioMuted) {
            this.activity.recordAudio = true;
            this.activity.openCamera();
            this.activity.audioSwitchOn.setVisibility(View.VISIBLE);
            this.activity.audioSwitchOff.setVisibility(View.GONE);
            this.activity.audioMuted = false;
        } else {
            this.activity.recordAudio = false;
            this.activity.openCamera();
            this.activity.audioSwitchOn.setVisibility(View.GONE);
            this.activity.audioSwitchOff.setVisibility(View.VISIBLE);
            this.activity.audioMuted = true;
        }

    }
}
