/*
 * Rotates the hue of a textured frame continuously, using a colour matrix built each fragment from
 * an angle of offset*10*sliderValue radians. The constructor stores the shader and starts the
 * clock, onInit fetches the two uniform locations, onUpdate refreshes t from the clock, and
 * beforeDraw uploads t and sliderValue.
 */
package app.filter;

import android.opengl.GLES20;

import render.ShaderFilter;

public class HueShiftFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f;
    public long startTime;

    public HueShiftFilter() {
        // At angle 0 the first two matrices sum to the identity within 0.001, so the image passes
        // unchanged. At sliderValue 0.5 the angle grows by 5 rad per second, one full turn about
        // every 1.26 s. Alpha passes through because only the first matrix holds a nonzero entry
        // in its last group.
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
            "mat4(  0.299,  0.587,  0.114, 0.0,\n" +
            "     0.299,  0.587,  0.114, 0.0,\n" +
            "     0.299,  0.587,  0.114, 0.0,\n" +
            "    0.000,  0.000,  0.000, 1.0) +\n" +
            "\n" +
            "mat4( 0.701, -0.587, -0.114, 0.0,\n" +
            "-0.299,  0.413, -0.114, 0.0,\n" +
            "-0.300, -0.588,  0.886, 0.0,\n" +
            "  0.000,  0.000,  0.000, 0.0) * c +\n" +
            "\n" +
            "mat4( 0.168,  0.330, -0.497, 0.0,\n" +
            "-0.328,  0.035,  0.292, 0.0,\n" +
            " 1.250, -1.050, -0.203, 0.0,\n" +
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
        // At the 20 s reset the angle drops from about 100 rad to 0. That is not a whole number of
        // turns (about 15.9), so the hue jumps at the reset instead of wrapping smoothly.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
