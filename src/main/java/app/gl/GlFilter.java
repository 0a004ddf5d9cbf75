package app.gl;

import render.ShaderFilter;

/**
 * The shader filter base under the names its filters use: programHandle is the built program,
 * findUniformLocations runs once after it is built, updateElapsedTime and uploadUniforms on every
 * frame.
 */
public class GlFilter extends ShaderFilter {
    public int programHandle;

    @Override
    public void onInit() {
        super.onInit();
        programHandle = program;
        findUniformLocations();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateElapsedTime();
    }

    @Override
    public void beforeDraw() {
        super.beforeDraw();
        uploadUniforms();
    }

    public void findUniformLocations() {
    }

    public void updateElapsedTime() {
    }

    public void uploadUniforms() {
    }
}
