/*
 * Flashes a textured frame through four colour masks in turn, at a speed scaled by sliderValue.
 * The constructor stores the shader and starts the clock, onInit finds the two uniform locations,
 * onUpdate turns wall-clock time into t, and beforeDraw uploads t and sliderValue. Because the
 * locations stay at the int default 0 until onInit runs, onInit has to run before the first draw.
 */
package app.filter;

import android.opengl.GLES20;

import render.ShaderFilter;

public class ColorBandCoolFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f;
    public long startTime;

    public ColorBandCoolFilter() {
        // Each phase lasts 1/(35*sliderValue) seconds, about 57 ms at 0.5. For example, offset 1.0
        // gives floor(17.5) = 17, which is phase 1 and keeps only blue. Phase 2 keeps green and
        // blue, and phases 0 and 3 brighten every channel by 1.4.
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
            "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 1.4 * vec4(timeId==0.?1.:0.,timeId==1.?0.:1.,timeId==2.?1.:1.,1.);\n" +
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
        // The frame that crosses 20 seconds still sends its full value, so the phase count only
        // restarts from 0 on the next frame.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
