package v1;

/**
 * Stand-in for the camera filter library's filter node (hidden name v1.b_2). The real one draws
 * each frame through the filter's shader; the renderer is not rebuilt here, but every frame still
 * runs the filter's own hooks in the library's order: set-up once, then the per-frame ones.
 */
public class b_2 {
    private boolean initialised;

    /** Takes one frame through this filter. */
    public void drawFrame() {
        if (!initialised) {
            initialised = true;
            onInit();
        }
        onUpdate();
        beforeDraw();
    }

    /** Set-up, once, before the first frame. */
    public void onInit() {
    }

    /** Per-frame update, before the uniforms are bound. */
    public void onUpdate() {
    }

    /** Binds the filter's uniforms, just before it draws. */
    public void beforeDraw() {
    }
}
