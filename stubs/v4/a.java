package v4;

import android.app.Activity;

import u7.h0_2;
import u7.k0_2;
import u7.v_2;

/**
 * Stand-in for the second ad SDK's entry point (hidden name v4.a); that SDK is not served here.
 */
public class a {
    public static String appKey;

    /** Starts the SDK with the app's key for the given format. */
    public static void r0(Activity activity, String key, h0_2 format) {
        appKey = key;
    }

    /** A new banner view of the given size. */
    public static k0_2 v(Activity activity, v_2 size) {
        return new k0_2(activity);
    }
}
