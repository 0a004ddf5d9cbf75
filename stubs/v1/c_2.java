package v1;

/**
 * Stand-in for the camera filter library's end node (hidden name v1.c_2): it takes the frames that
 * have passed through the filters.
 */
public class c_2 {
    public void onFrame(byte[] frame) {
    }
}
