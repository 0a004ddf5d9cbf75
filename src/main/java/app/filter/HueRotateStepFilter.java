/*
 * Recolors frames by multiplying each texture sample by a matrix whose varying terms follow the
 * cosine and sine of offset*10*sliderValue. offset is seconds since startTime and starts over
 * after 20. sliderValue is stepped by a Handler chain started in the constructor, every half
 * second after a first wait of 1 second. findUniformLocations must resolve both uniforms before
 * uploadUniforms sends the latest offset and sliderValue each draw.
 */
package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import app.gl.GlFilter;

public class HueRotateStepFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public float baseValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;
    public int step = 1;

    public HueRotateStepFilter() {

        // Because the resolution is (1,1), uv is textureCoordinate. With sliderValue 10.0, one
        // second of offset is already 100 radians, so the colors turn far faster than at 0.5.
        fragmentShader = "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n"+
                "uniform sampler2D inputImageTexture;\n"+
                "uniform float offset;\n"+
                "#define SPEED 10.0\n"+
                "uniform mediump float sliderValue;\n" +

                "void main(){\n"+
                "lowp vec2 iResolution = vec2(1.0,1.0);\n"+
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n\n"+

                "float c = cos(offset*SPEED*sliderValue);\n"+
                "float s = sin(offset*SPEED*sliderValue);\n"+
                "mat4 hueRotation =\n"+
                "mat4(  0.158,  0.125,  -0.131, 0.057,\n"+
                "     0.114,  -0.185,  0.194, 0.057,\n"+
                "     -0.196,  0.184,  0.194, 0.057,\n"+
                "    0.000,  0.000,  0.000, 1.0) +\n\n"+

                "mat4( 0.184, -0.115, -0.135, 0.057,\n"+
                "0.135,  -0.132, 0.187, 0.057,\n"+
                "0.178, 0.147,  -0.169, 0.057,\n"+
                "  0.000,  0.000,  0.000, 0.0) * c +\n\n"+

                "mat4( -0.105,  -0.107, 0.108, 0.057,\n"+
                "0.107,  -0.106,  0.108, 0.057,\n"+
                " -0.104, -0.105, -0.105, 0.057,\n"+
                " 0.000,  0.000,  0.000, 0.0) * s;\n\n"+

                "vec4 pixel = texture2D(inputImageTexture, uv);\n"+
                "gl_FragColor = pixel * hueRotation;\n"+
                "}";


        startTime = System.currentTimeMillis();

        // Steps the slider value through a fixed sequence on a timer.
        handler = new Handler();
        // new Handler() binds to the Looper of the thread running this constructor, so the steps
        // run on that thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting at step 1, the values run 5.0, 0.5, 10.0, 0.5, 0.6 and then repeat. Any
                // step other than 1 to 4 falls to the last branch, which sets step back to 1.
                if(step == 1){
                    sliderValue = baseValue + 4.5f;
                    step = 2;
                }else if(step == 2){
                    sliderValue = baseValue;
                    step = 3;
                }else if(step == 3){
                    sliderValue = baseValue + 9.5f;
                    step = 4;
                }else if(step == 4){
                    sliderValue = baseValue;
                    step = 5;
                }else {
                    sliderValue = baseValue + 0.1f;
                    step = 1;
                }

                // Reposting the same Runnable keeps one chain alive, with 500 ms between changes.
                handler.postDelayed(this, 500);
            }
        }, 1000);

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedTime);
        GLES20.glUniform1f(sliderLocation, sliderValue);

    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, "sliderValue");


    }

    @Override
    public void updateElapsedTime() {
        super.updateElapsedTime();

        // Milliseconds become seconds, e.g. 12 000 ms gives 12.0. At 20 s startTime restarts, but
        // this frame still reports the full value.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
