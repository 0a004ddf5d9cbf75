/*
 * Cycles a textured frame through four strong colour casts, advancing one step every
 * 1/(35*sliderValue) seconds. The constructor stores the fragment shader and records the start
 * time. onInit resolves the offset and sliderValue uniforms, onUpdate derives t from the clock,
 * and beforeDraw pushes both values, so each frame needs onUpdate before beforeDraw to draw the
 * current phase.
 */
package app.filter;

import android.opengl.GLES20;

import render.ShaderFilter;

public class ColorBandFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f;
    public long startTime;

    public ColorBandFilter() {
        // At sliderValue 0.5 the phase is floor(offset*17.5) mod 4, changing every 57 ms. Phases 0
        // to 2 scale by 2.4, with phase 1 dropping green and phase 2 dropping blue. Phase 3 scales
        // every channel by 1.4 only.
        super.fragmentShader = "" +
            "precision highp float;\n" +
            "\n" +
            "uniform float               offset;\n" +
            "uniform sampler2D           inputImageTexture;\n" +
            "uniform sampler2D           inputImageTexture2;\n" +
            "varying vec2                textureCoordinate;\n" +
            "\n" +
            "const float speed = 35.;\n" +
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
            "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 2.4 * vec4(timeId==0.?1.:1.,timeId==1.?0.:1.,timeId==2.?0.:1.,1.);\n" +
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
        // glGetUniformLocation returns -1 for a name that is not an active uniform, and
        // glUniform1f ignores location -1, so a misspelt offsetUniformName fails silently.
        offsetLocation = GLES20.glGetUniformLocation(program, offsetUniformName);
        sliderLocation = GLES20.glGetUniformLocation(program, "sliderValue");
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Set the time.

        float elapsedSeconds = ((System.currentTimeMillis() - startTime) / 1000f);
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
