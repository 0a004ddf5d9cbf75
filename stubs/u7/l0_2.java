package u7;

import aderror.AdFailure;

/**
 * Stand-in for the second ad SDK's banner loader (hidden name u7.l0_2, its instance in c_2.a); that
 * SDK is not served here. It has no ad to serve: every load reports a failure to the banner's
 * listener.
 */
public class l0_2 {

    public static class c_2 {
        public static final l0_2 a = new l0_2();
    }

    public void s(k0_2 banner, String placement) {
        if (banner.bannerListener != null) {
            banner.bannerListener.onAdFailed(new AdFailure());
        }
    }
}
