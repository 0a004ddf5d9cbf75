package u1;

import android.hardware.Camera;

/**
 * Stand-in for the camera filter library's camera source (hidden name u1.c_2): it starts the
 * camera's preview and hands each preview frame to the pipeline it feeds.
 */
public class c_2 extends v1.a implements Camera.PreviewCallback {

    public c_2(Camera camera) {
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (pipeline != null) {
            pipeline.render(data);
        }
    }
}
