/*
 * Recolours a textured frame by cycling four extreme per-channel gains, one step every
 * 1/(25*sliderValue) seconds. The constructor stores the shader and starts the clock, onInit finds
 * the offset and sliderValue uniforms, onUpdate derives t, and beforeDraw uploads both values
 * before drawing.
 */
package app.filter;

import android.opengl.GLES20;

import render.ShaderFilter;

public class MosaicColorCycleFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f;
    public long startTime;

    public MosaicColorCycleFilter() {
        // With speed 25 and sliderValue 0.5, each phase lasts 80 ms. Phase 0 gives gains (0.35,
        // 2.8, 1.68), phase 1 multiplies green by 35 × 1.4 = 49, and phase 2 multiplies blue by 45
        // × 1.4 = 63, so any input above about 0.02 in that channel passes 1. Phase 3 is a plain
        // 1.4 gain.
        super.fragmentShader = "" +
            "precision highp float;\n" +
            "\n" +
            "uniform float               offset;\n" +
            "uniform sampler2D           inputImageTexture;\n" +
            "uniform sampler2D           inputImageTexture2;\n" +
            "varying vec2                textureCoordinate;\n" +
            "\n" +
            "const float speed = 25.;\n" +
            "uniform lowp float sliderValue;\n" +
            "void main()\n" +
            "{\n" +
            "\tvec2 uv = textureCoordinate.xy;\n" +
            "\n" +
            "      float pixelId = mod(floor(textureCoordinate.x),2.) + 2.0 * mod(floor(textureCoordinate.y),2.);\n" +
            "        float timeId = mod(floor(offset*speed*sliderValue),4.0);\n" +
            "         if(timeId == 3.) {\n" +
            "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 1.4;\n" +
            "         } else {\n" +
            "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 1.4 * vec4(timeId==0.?0.25:0.2,timeId==1.?35.:2.,timeId==2.?45.:1.2,1.);\n" +
            "         }\n" +
            "}";
        startTime = System.currentTimeMillis();
    }

    @Override
    public void beforeDraw() {
        super.beforeDraw();
        GLES20.glUniform1f(offsetLocation, t);
        GLES20.glUniform1f(sliderLocation, sliderValue);
    }

    @Override
    public void onInit() {
        super.onInit();
        offsetLocation = GLES20.glGetUniformLocation(program, offsetUniformName);
        sliderLocation = GLES20.glGetUniformLocation(program, "sliderValue");
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Set the time.

        float elapsedSeconds = ((System.currentTimeMillis() - startTime) / 1000f);
        // The frame that reaches 20 s still sends its full value; the phase count starts again
        // near 0 on the next frame.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
