/*
 * Pulses a warm colour-matrix rotation between a fast and a slow speed. A Handler callback flips
 * sliderValue between 5 and sliderBase every half second, while onUpdate advances t from the clock
 * and beforeDraw uploads t and sliderValue. The Handler is made with no Looper argument in the
 * constructor, so construction must happen on a thread with a Looper, and the callbacks run there.
 */
package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import render.ShaderFilter;

public class PulseColorFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f, sliderBase = 0.5f;
    public long startTime;
    /**
     * The callback only ever sets phase to 1 or 2. A value of 1 means the next callback switches
     * to the fast value 5.
     */
    public int phase = 1;

    /**
     * The shader marks sliderValue mediump because the pulse value 5 lies outside the -2 to 2
     * range that lowp guarantees.
     */
    public PulseColorFilter() {
        // Only the first matrix ends with (0,0,0,1), so output alpha is input alpha. At angle 0 the
        // red output weighs input red by 1.578 + 0.301 = 1.879.
        super.fragmentShader = "" +
            "precision highp float;\n" +
            "varying lowp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float offset;\n" +
            "#define SPEED 10.0\n" +
            "uniform mediump float sliderValue;\n" +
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

        // The Handler that will manage the repeats
        handler = new Handler();

        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                // Timeline from construction: 0.5 for the first second, then 5 for 0.5 s and
                // sliderBase for 0.5 s, repeating each second. At 5 the angle moves 50 rad per
                // second instead of 5, and the switch itself jumps it, for example at t = 1 s from
                // 5 rad to 50 rad.
                if(phase == 1) {
                    sliderValue = 5;
                    phase = 2;
                }
                else{
                    sliderValue = sliderBase;
                    phase = 1;
                }
                // Repeat the same runnable code block again after half a second
                // 'this' is referencing the Runnable object
                handler.postDelayed(this, 500);
            }
        };

        // Start the initial runnable task by posting through the handler
        handler.postDelayed(runnableCode, 1000);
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
        // t restarts every 20 s independently of the half-second pulses, and the frame crossing
        // the limit still sends its full value.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
