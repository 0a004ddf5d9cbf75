package util;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Density-independent pixels to pixels, with the display's density.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
