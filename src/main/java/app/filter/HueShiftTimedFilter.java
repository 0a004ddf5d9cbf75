/*
 * Transforms a textured frame with a strongly warm colour matrix whose cosine and sine terms turn
 * with time. t runs from the wall clock in onUpdate and wraps after 20 seconds. beforeDraw sends
 * it with sliderValue to the uniform slots that onInit found, so the matrix angle is
 * offset*10*sliderValue radians.
 */
package app.filter;

import android.opengl.GLES20;

import render.ShaderFilter;

public class HueShiftTimedFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f;
    public long startTime;

    /**
     * At angle 0 green is 1.009 r + 0.587 g + 0.232 b + 0.010 a, and blue is 0.378 r + 0.161 g +
     * 0.433 b + 0.002 a. Opaque white therefore maps to about (1.607, 1.838, 0.974, 1), with red
     * and green above 1.
     */
    public HueShiftTimedFilter() {
        // Only the first matrix ends with (0,0,0,1), so output alpha is input alpha. At angle 0 the
        // red output weighs input red by 1.578 + 0.301 = 1.879.
        super.fragmentShader = "" +
            "precision highp float;\n" +
            "varying lowp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float offset;\n" +
            "#define SPEED 10.0\n" +
            "uniform lowp float sliderValue;\n" +
            "void main(){\n" +
            "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
            "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
            "\n" +
            "float c = cos(offset*SPEED*sliderValue);\n" +
            "float s = sin(offset*SPEED*sliderValue);\n" +
            "mat4 hueRotation =\n" +
            "mat4(  1.578,  0.256,  0.014, 0.020,\n" +
            "     1.214,  0.230,  0.256, 0.010,\n" +
            "     1.365,  0.320,  0.123, 0.002,\n" +
            "    0.000,  0.000,  0.000, 1.0) +\n" +
            "\n" +
            "mat4( 0.301, -0.236, -0.326, -0.000,\n" +
            "-0.205,  0.357, -0.024, -0.000,\n" +
            "-0.987, -0.159,  0.310, 0.000,\n" +
            "  0.000,  0.000,  0.000, 0.0) * c +\n" +
            "\n" +
            "mat4( 0.124,  0.478, -0.007, -0.000,\n" +
            "-0.104,  0.326,  0.021, 0.000,\n" +
            " 1.369, -1.102, -0.003, -0.000,\n" +
            " 0.000,  0.000,  0.000, 0.0) * s;\n" +
            "\n" +
            "vec4 pixel = texture2D(inputImageTexture, uv);\n" +
            "gl_FragColor = pixel * hueRotation;\n" +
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
        // Restarting here resets the angle too. At sliderValue 0.5 it falls from about 100 rad to
        // 0 in one frame.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
