/*
 * Tints each frame by multiplying every texture sample by a matrix built from a fixed term plus
 * two terms scaled by the cosine and sine of offset*10*sliderValue. Nothing here changes
 * sliderValue, so unless a caller sets the public field it stays 0.5, and the angle turns at 5
 * radians per second. updateElapsedTime feeds offset as seconds since startTime and starts over
 * after 20. uploadUniforms sends both values to the locations that findUniformLocations must have
 * looked up first.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public class HueRotateFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;

    public HueRotateFilter() {

        // pixel * hueRotation makes each output channel the dot product of the pixel with one
        // column of the summed matrix. Each column's fourth entry is 0 except the last column of
        // the fixed term, which is 1, so alpha passes through unchanged. uv equals
        // textureCoordinate because the resolution is (1,1).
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

        // Elapsed milliseconds become seconds, e.g. 4500 ms gives 4.5. At 20 or more, startTime
        // restarts, but this frame still reports the full value.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
