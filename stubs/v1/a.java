package v1;

/**
 * Stand-in for the camera filter library's source node (hidden name v1.a).
 */
public class a {
    /** The pipeline this source feeds, set when the pipeline is built. */
    public e_2 pipeline;
}
