/*
 * Tints each frame on the GPU by multiplying every texture sample by a matrix made of a fixed term
 * plus two terms scaled by the cosine and sine of offset*10*sliderValue. updateElapsedTime turns
 * wall-clock time into offset, which counts seconds and starts over after 20. A Handler loop
 * started in the constructor swaps sliderValue every 3 seconds, which changes how fast the angle
 * turns. findUniformLocations has to run on the linked program before uploadUniforms can send both
 * values for a draw.
 */
package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import app.gl.GlFilter;

public class HueRotateCycleFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public float baseValue = 0.2f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;
    public int step = 1;

    public HueRotateCycleFilter() {

        // Dividing by a resolution of (1,1) leaves uv equal to textureCoordinate. With offset 2 s
        // and sliderValue 0.5 the angle is 2*10*0.5 = 10 radians.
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
                "mat4(  0.599,  0.187,  0.014, 0.057,\n"+
                "     0.599,  0.187,  0.014, 0.057,\n"+
                "     0.599,  0.187,  0.104, 0.057,\n"+
                "    0.000,  0.000,  0.000, 1.0) +\n\n"+

                "mat4( 0.501, -0.187, -0.104, -0.000,\n"+
                "-0.599,  0.113, -0.014, -0.000,\n"+
                "-0.500, -0.188,  0.186, 0.000,\n"+
                "  0.000,  0.000,  0.000, 0.0) * c +\n\n"+

                "mat4( 0.568,  0.130, -0.197, -0.000,\n"+
                "-0.528,  0.035,  0.192, 0.000,\n"+
                " 1.550, -1.050, -0.103, -0.000,\n"+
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
                // Starting at step 1, the values run 5.0, 0.5, 10.0, 0.2 and then repeat, each
                // held for 3 seconds. The first change comes 1 second after construction, and
                // until then the initial 0.5 is used.
                if(step == 1){
                    sliderValue = baseValue + 4.8f;
                    step = 3;
                }else if(step == 2){
                    sliderValue = baseValue + 9.8f;
                    step = 4;
                }else if(step == 3){
                    sliderValue = baseValue + 0.3f;
                    step = 2;
                }else {
                    sliderValue = baseValue;
                    step = 1;
                }

                // Reposting itself keeps the cycle running until cancelTimer removes it.
                handler.postDelayed(this, 3000);
            }
        }, 1000);

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // Both locations come from findUniformLocations; glUniform1f does nothing for a location
        // of -1.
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

        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        // Once 20 s is reached, startTime moves to now, yet this call still stores the full value,
        // e.g. 20.02. So offset climbs from 0 to just over 20 and then drops back near 0.
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
