package u7;

/**
 * Stand-in for the second ad SDK's banner sizes (hidden name u7.v_2); that SDK is not served here.
 */
public enum v_2 {
    d
}
