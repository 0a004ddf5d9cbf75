package t1;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

/**
 * Stand-in for the camera filter library's entry point (hidden name t1.b_2): its shared
 * configuration and the builder of a render pipeline.
 */
public class b_2 {
    public static final w1.a a = new w1.a();

    /**
     * Builds a pipeline from a source (given by the subclass), the filters in a, and, when b is
     * set, a recorder that writes to d, with sound when c is set.
     */
    public abstract static class a {
        public final List<v1.b_2> a = new ArrayList<>();
        public boolean b;
        public boolean c;
        public String d;

        /** The source that feeds the pipeline, made when the pipeline is built. */
        protected abstract v1.a input();

        public v1.e_2 a(SurfaceFitView view) {
            v1.e_2 pipeline = new v1.e_2(input(), a);
            if (b) {
                pipeline.f.add(new z1.c_2(d, c));
            }
            return pipeline;
        }
    }
}
