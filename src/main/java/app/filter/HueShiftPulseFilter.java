package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import render.ShaderFilter;

/**
 * Rotates hue over time. From 5 s after construction, it also flips the rotation scale between 5
 * and 0.5 every second.
 */
public class HueShiftPulseFilter extends ShaderFilter {

    public String offsetUniformName = "offset";
    public int offsetLocation;
    public int sliderLocation;
    public float t, sliderValue = 0.5f;
    public long startTime;
    public boolean pulseOn = true;

    public HueShiftPulseFilter() {
        // mat4 fills columns, and pixel * M dots the pixel with each column, so each printed group
        // of four gives one output channel. The fourth entries are 0, so alpha adds to no colour.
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
                // The angle is offset*SPEED*sliderValue, not an accumulated phase, so each toggle
                // jumps the hue. At offset 5 s it goes from 25 to 250 rad.
                if(pulseOn) {
                    sliderValue = 5;
                    pulseOn = false;
                }
                else{
                    sliderValue = 0.5f;
                    pulseOn = true;
                }
                // Repeat the same runnable code block again after one second
                // 'this' is referencing the Runnable object
                handler.postDelayed(this, 1000);
            }
        };

        // Start the initial runnable task by posting through the handler
        handler.postDelayed(runnableCode, 5000);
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
        // t keeps this frame's value of 20 s or more, and the next frame starts near 0. At slider
        // 0.5 that drops the angle from 100 rad, about 5.75 rad short of a whole turn.
        if(elapsedSeconds >= 20f){ startTime = System.currentTimeMillis(); }
        t = elapsedSeconds;
    }
}
