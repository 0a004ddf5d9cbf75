/*
 * Recolors frames by multiplying each texture sample by a matrix whose varying terms follow the
 * cosine and sine of offset*10*sliderValue. offset comes from updateElapsedTime as seconds since
 * startTime and starts over after 20. A Handler chain begun in the constructor cycles sliderValue
 * through three levels, two seconds apiece, after a first wait of 1 second. uploadUniforms depends
 * on the locations that findUniformLocations stores.
 */
package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import app.gl.GlFilter;

public class HueRotateTimerFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public float baseValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;
    public int step = 1;

    public HueRotateTimerFilter() {

        // uv equals textureCoordinate since the resolution is (1,1). The fixed term's last column
        // is (0,0,0,1) and the other terms' last columns are zero, so alpha passes through.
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
                "mat4(  0.199,  0.187,  0.014, 0.057,\n"+
                "     0.199,  0.187,  0.014, 0.057,\n"+
                "     0.199,  0.187,  0.104, 0.057,\n"+
                "    0.000,  0.000,  0.000, 1.0) +\n\n"+

                "mat4( 0.201, -0.187, -0.104, -0.057,\n"+
                "-0.199,  0.113, -0.014, -0.057,\n"+
                "-0.200, -0.188,  0.186, 0.057,\n"+
                "  0.000,  0.000,  0.000, 0.0) * c +\n\n"+

                "mat4( 0.168,  0.130, -0.197, -0.057,\n"+
                "-0.128,  0.035,  0.192, 0.057,\n"+
                " 1.150, -1.050, -0.103, -0.057,\n"+
                " 0.000,  0.000,  0.000, 0.0) * s;\n\n"+

                "vec4 pixel = texture2D(inputImageTexture, uv);\n"+
                "gl_FragColor = pixel * hueRotation;\n"+
                "}";


        startTime = System.currentTimeMillis();

        // Steps the slider value through a fixed sequence on a timer.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting at step 1, the values run 0.5, 1.5, 5.5, so the angle turns at 5, 15
                // and then 55 radians per second. Any step other than 1 or 2 lands in the last
                // branch and goes back to 1.
                if(step == 1){
                    sliderValue = baseValue;
                    step = 2;
                }else if(step == 2){
                    sliderValue = baseValue + 1.f;
                    step = 3;
                }else{
                    sliderValue = baseValue + 5.f;
                    step = 1;
                }

                // Reposting itself on the same Handler keeps the cycle going with 2 seconds per
                // level.
                handler.postDelayed(this, 2000);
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

        // Seconds since startTime, e.g. 7250 ms gives 7.25. The reset at 20 s takes effect on the
        // next call, so this one still reports the full value.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
