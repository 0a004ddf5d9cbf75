/*
 * Drives the expansion of the filter panel frame by frame: each update writes the animator's int
 * value into filterContainer's layout height and turns hideFilterButton to 180 degrees, the
 * opposite of the collapse listener's 0.
 */
package listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

public class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiscoCameraFilterActivity activity;
    public ExpandAnimationListener(DiscoCameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int height = ((Integer)animator.getAnimatedValue()).intValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.activity.filterContainer.getLayoutParams();
        layoutParams.height = height;
        // setLayoutParams must be called again so the new height is applied in the next layout
        // pass.
        this.activity.filterContainer.setLayoutParams(layoutParams);
        this.activity.hideFilterButton.setRotation(180.0F);
    }
}
