/*
 * Turns the finger's horizontal position on a view into a filter intensity. On touch down and
 * while moving, it stores the x coordinate, splits the screen width into 100 steps and passes the
 * step under the finger to applyFilterIntensity. Every event is reported as handled.
 */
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
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(this.activity.defaultMode == 1) {
                    // Both defaultMode branches run the same steps. With screenWidth 1080,
                    // pixelsPerStep is 10 by integer division, so touchX 545 gives touchProgress
                    // 54, and x 1079 gives 107, past 100.
                    this.activity.touchX = (int)event.getX();
                    this.activity.pixelsPerStep = this.activity.screenWidth / 100;
                    this.activity.touchProgress = this.activity.touchX / this.activity.pixelsPerStep;
                    this.activity.applyFilterIntensity(this.activity.touchProgress);
                } else {
                    this.activity.touchX = (int)event.getX();
                    this.activity.pixelsPerStep = this.activity.screenWidth / 100;
                    this.activity.touchProgress = this.activity.touchX / this.activity.pixelsPerStep;
                    this.activity.applyFilterIntensity(this.activity.touchProgress);
                }
            // ACTION_DOWN has no break, so after applying the value it falls into this case and
            // returns true.
            case MotionEvent.ACTION_UP:
                return true;
            case MotionEvent.ACTION_MOVE:
                if(this.activity.defaultMode == 1) {
                    this.activity.touchX = (int)event.getX();
                    this.activity.pixelsPerStep = this.activity.screenWidth / 100;
                    this.activity.touchProgress = this.activity.touchX / this.activity.pixelsPerStep;
                    this.activity.applyFilterIntensity(this.activity.touchProgress);
                } else {
                    this.activity.touchX = (int)event.getX();
                    this.activity.pixelsPerStep = this.activity.screenWidth / 100;
                    this.activity.touchProgress = this.activity.touchX / this.activity.pixelsPerStep;
                    this.activity.applyFilterIntensity(this.activity.touchProgress);
                }
        }

        return true;
    }
}
