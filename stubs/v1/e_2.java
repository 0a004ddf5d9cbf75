package v1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera filter library's render pipeline (hidden name v1.e_2): the source d, the
 * filters in order, and the end nodes f.
 */
public class e_2 {
    public final a d;
    public final List<c_2> f = new ArrayList<>();
    public final List<b_2> filters;

    public e_2(a input, List<b_2> filters) {
        this.d = input;
        this.filters = new ArrayList<>(filters);
        input.pipeline = this;
    }

    /** Puts replacement where old runs, or at the end when old does not run. */
    public void replaceFilter(b_2 old, b_2 replacement) {
        int index = filters.indexOf(old);
        if (index < 0) {
            filters.add(replacement);
        } else {
            filters.set(index, replacement);
        }
    }

    /** Takes one frame through the filters, then to every end node. */
    public void render(byte[] frame) {
        for (b_2 filter : filters) {
            filter.drawFrame();
        }
        for (c_2 end : f) {
            end.onFrame(frame);
        }
    }
}
