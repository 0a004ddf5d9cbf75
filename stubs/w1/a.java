package w1;

/**
 * Stand-in for the camera filter library's shared configuration (hidden name w1.a), which the
 * library keeps in t1.b_2.a. The app only reads it.
 */
public class a {
}
