/*
 * Starts or stops recording on each tap, with activity.isRecording as the state and the animator
 * given at construction running only while recording.
 */
package listener;

import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class RecordToggleClickListener implements View.OnClickListener {
    public final DiscoCameraFilterActivity activity;
    public final ObjectAnimator animator;

    public RecordToggleClickListener(DiscoCameraFilterActivity activity, ObjectAnimator animator) {
        this.activity = activity;
        this.animator = animator;

    }

    @Override
    public void onClick(View view) {
        // The animator is cancelled and stopRecording called before isRecording is cleared.
        if(this.activity.isRecording) {
            this.animator.cancel();
            this.activity.stopRecording();
            this.activity.isRecording = false;
        } else {
            this.activity.switchCameraIcon.setVisibility(View.INVISIBLE);
            this.activity.audioSwitch.setVisibility(View.INVISIBLE);
            this.activity.recorderView.setVisibility(View.VISIBLE);
            this.activity.recordDotAnimator.start();
            // Without a videoRecorder the screen still switches to the recording state, but no
            // recording, start time, wake lock or timer is begun.
            if(this.activity.videoRecorder != null) {
                this.activity.videoRecorder.startRecording();
                this.activity.recordStartTime = SystemClock.uptimeMillis();
                // The wake lock keeps the CPU awake while recording; delay 0 queues timerRunnable
                // to run on the handler's thread right after this tap.
                this.activity.wakeLock.acquire();
                this.activity.uiHandler.postDelayed(this.activity.timerRunnable, 0L);
            }

            this.animator.start();
            this.activity.isRecording = true;
        }

    }
}
