/*
 * Rotates hue with a colour matrix but switches the rotation speed on a timer. A Handler callback
 * alternates sliderValue between sliderBase and sliderBase + 5, while onUpdate and beforeDraw feed
 * the clock and the current value to the shader each frame. The Handler is created with no Looper
 * argument in the constructor, so the filter must be built on a thread that has a Looper, and the
 * callbacks run on that thread.
 */
package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import render.ShaderFilter;

public class HueStepFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    /**
     * sliderBase is read on every toggle, so changing it takes effect at the next switch.
     * sliderValue stays at 0.5 until the first callback.
     */
    public float t, sliderValue = 0.5f, sliderBase = 0.5f;
    public long startTime;
    public boolean stepOn = true;

    /**
     * The shader declares sliderValue mediump because lowp only guarantees values between -2 and
     * 2, and sliderBase + 5 = 5.5 lies outside that.
     */
    public HueStepFilter() {
        // Uses the same matrices as the pulse variant.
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

        // The Handler that will manage the repeats
        handler = new Handler();

        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                // Timeline from construction: 0.5 until 1 s, sliderBase from 1 s to 6 s,
                // sliderBase + 5 from 6 s to 11 s, then alternating in 5 s steps. Because the
                // angle is offset*10*sliderValue, the switch at 6 s moves it straight from 30 rad
                // to 330 rad.
                if(stepOn) {
                    sliderValue = sliderBase;
                    stepOn = false;
                }
                else{
                    sliderValue = sliderBase + 5f;
                    stepOn = true;
                }
                // Repeat the same runnable code block again after five seconds
                // 'this' is referencing the Runnable object
                handler.postDelayed(this, 5000);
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
        // The timed switches and this 20 s restart run on separate clocks, so a speed change can
        // land at any point of the t cycle.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
