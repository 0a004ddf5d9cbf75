package x1;

/**
 * Stand-in for the camera filter library's scale types (the library ships under hidden names).
 */
public class b_2 {
    public enum a {
        CENTER_CROP
    }
}
