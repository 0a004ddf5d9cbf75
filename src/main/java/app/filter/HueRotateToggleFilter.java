/*
 * Tints frames by multiplying each texture sample by a fixed matrix plus two matrices scaled by
 * the cosine and sine of offset*10*sliderValue. offset is seconds since startTime and starts over
 * after 20. A Handler chain from the constructor flips sliderValue between baseValue and baseValue
 * + 0.3 using toggleState. findUniformLocations fills the two locations that uploadUniforms uses
 * each draw.
 */
package app.filter;

import android.opengl.GLES20;
import android.os.Handler;

import app.gl.GlFilter;

public class HueRotateToggleFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public float baseValue = 0.2f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;
    public boolean toggleState = true;

    public HueRotateToggleFilter() {

        // Each output channel is the pixel dotted with one column of the summed matrix. The last
        // column is (0,0,0,1) only in the fixed term, so alpha is kept.
        fragmentShader = "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n"+
                "uniform sampler2D inputImageTexture;\n"+
                "uniform float offset;\n"+
                "#define SPEED 10.0\n"+
                "uniform lowp float sliderValue;\n" +

                "void main(){\n"+
                "lowp vec2 iResolution = vec2(1.0,1.0);\n"+
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n\n"+

                "float c = cos(offset*SPEED*sliderValue);\n"+
                "float s = sin(offset*SPEED*sliderValue);\n"+
                "mat4 hueRotation =\n"+
                "mat4(  1.578,  0.256,  0.014, 0.020,\n"+
                "     1.214,  0.230,  0.256, 0.010,\n"+
                "     1.365,  0.320,  0.123, 0.002,\n"+
                "    0.000,  0.000,  0.000, 1.0) +\n\n"+

                "mat4( 0.301, -0.236, -0.326, -0.000,\n"+
                "-0.205,  0.357, -0.024, -0.000,\n"+
                "-0.987, -0.159,  0.310, 0.000,\n"+
                "  0.000,  0.000,  0.000, 0.0) * c +\n\n"+

                "mat4( 0.124,  0.478, -0.007, -0.000,\n"+
                "-0.104,  0.326,  0.021, 0.000,\n"+
                " 1.369, -1.102, -0.003, -0.000,\n"+
                " 0.000,  0.000,  0.000, 0.0) * s;\n\n"+

                "vec4 pixel = texture2D(inputImageTexture, uv);\n"+
                "gl_FragColor = pixel * hueRotation;\n"+
                "}";


        startTime = System.currentTimeMillis();

        // Alternates the slider value between two levels every second.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // toggleState starts true, so the first run, after 1 second, sets 0.2 (2 radians
                // per second), and the next sets 0.5 (5 radians per second). The initial 0.5 holds
                // until the first run.
                if(toggleState){
                    sliderValue = baseValue;
                    toggleState = false;
                }else{
                    sliderValue = baseValue + 0.3f;
                    toggleState = true;
                }

                // Posting this Runnable again keeps the alternation running on the Handler's
                // thread.
                handler.postDelayed(this, 1000);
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

        // Seconds since startTime, e.g. 1500 ms gives 1.5. Once 20 is reached, startTime restarts
        // and the following call starts near 0.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
