package u1;

import android.hardware.Camera;

/**
 * Stand-in for the camera filter library's pipeline builder over a Camera (hidden name u1.a).
 */
public class a extends t1.b_2.a {
    public final Camera camera;

    public a(Camera camera, Camera.Size previewSize) {
        this.camera = camera;
    }

    @Override
    protected v1.a input() {
        return new c_2(camera);
    }
}
