package u7;

/**
 * Stand-in for the second ad SDK's ad formats (hidden name u7.h0_2); that SDK is not served here.
 */
public enum h0_2 {
    BANNER
}
