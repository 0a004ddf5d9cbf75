package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the camera filter library's render view. The real one is the OpenGL surface the
 * pipeline draws the filtered preview on, fitted to the view by its scale type; the renderer is not
 * rebuilt here, so this is a plain surface that keeps the scale type it is given.
 */
public class SurfaceFitView extends SurfaceView {
    public x1.b_2.a scaleType;

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(x1.b_2.a scaleType) {
        this.scaleType = scaleType;
    }
}
