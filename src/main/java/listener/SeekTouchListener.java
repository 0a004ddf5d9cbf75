package listener;

import android.view.MotionEvent;
import android.view.View;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class SeekTouchListener implements View.OnTouchListener {
    public final DiscoCameraFilterActivity activity;

    public SeekTouchListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action codes are MotionEvent constants: 0 down, 1 up, 2 move.
        switch(event.getAction()) {
            case 0:
                if(this.activity.defaultMode == 1) {
                    this.activity.pendingCount = (int)event.getX();
                    event.getY();
                    // Intensity is touch x over one percent of screen width, in integer steps.
                    // With width 1080 the step is 10, so x 545 gives 54.
                    this.activity.pendingSelection = this.activity.screenWidth / 100;
                    this.activity.lastZoom = this.activity.pendingCount / this.activity.pendingSelection;
                    this.activity.applyFilterIntensity(this.activity.lastZoom);
                } else {
                    this.activity.pendingCount = (int)event.getX();
                    event.getY();
                    this.activity.pendingSelection = this.activity.screenWidth / 100;
                    this.activity.lastZoom = this.activity.pendingCount / this.activity.pendingSelection;
                    this.activity.applyFilterIntensity(this.activity.lastZoom);
                }
            // Down falls through to here and returns true, which keeps the move events coming to
            // this view.
            case 1:
                return true;
            // Moving repeats the down calculation, so intensity follows the finger.
            case 2:
                if(this.activity.defaultMode == 1) {
                    this.activity.pendingCount = (int)event.getX();
                    event.getY();
                    this.activity.pendingSelection = this.activity.screenWidth / 100;
                    this.activity.lastZoom = this.activity.pendingCount / this.activity.pendingSelection;
                    this.activity.applyFilterIntensity(this.activity.lastZoom);
                } else {
                    this.activity.pendingCount = (int)event.getX();
                    event.getY();
                    this.activity.pendingSelection = this.activity.screenWidth / 100;
                    this.activity.lastZoom = this.activity.pendingCount / this.activity.pendingSelection;
                    this.activity.applyFilterIntensity(this.activity.lastZoom);
                }
        }

        // Every other action is consumed as well.
        return true;
    }
}
