package aderror;

/**
 * Stand-in for the second ad SDK's load failure; that SDK is not served here.
 */
public class AdFailure {
}
