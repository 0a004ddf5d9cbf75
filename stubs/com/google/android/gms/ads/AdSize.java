package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner sizes, which are not served here.
 */
public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
