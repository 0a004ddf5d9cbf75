/*
 * Recolors frames by multiplying each texture sample by a matrix that mixes a fixed term with
 * terms scaled by the cosine and sine of offset*5*sliderValue. offset comes from updateElapsedTime
 * as seconds since startTime and starts over after 20. Nothing here changes sliderValue, so at the
 * default 0.5 the angle grows 2.5 radians per second, a full turn about every 2.5 s.
 * uploadUniforms needs the locations found in findUniformLocations.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public class LumaHueRotateFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;

    /**
     * The last column is (0,0,0,1) in the fixed term and zero elsewhere, and every fourth entry in
     * the color columns is 0, so alpha neither changes nor leaks into color.
     */
    public LumaHueRotateFilter() {

        // GLSL fills each mat4 by columns, and pixel * matrix dots the pixel with each column. At
        // offset 0 (cos 1, sin 0) the columns sum to about (1,0,0,0), (0,1,0,0) and (0,0,1,0), so
        // the image comes out unchanged.
        fragmentShader = "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n"+
                "uniform sampler2D inputImageTexture;\n"+
                "uniform float offset;\n"+
                "#define SPEED 5.0\n"+
                "uniform lowp float sliderValue;\n" +

                "void main(){\n"+
                "lowp vec2 iResolution = vec2(1.0,1.0);\n"+
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n\n"+

                "float c = cos(offset*SPEED*sliderValue);\n"+
                "float s = sin(offset*SPEED*sliderValue);\n"+
                "mat4 hueRotation =\n"+
                "mat4(  0.299,  0.587,  0.114, 0.0,\n"+
                "     0.299,  0.587,  0.114, 0.0,\n"+
                "     0.299,  0.587,  0.114, 0.0,\n"+
                "    0.000,  0.000,  0.000, 1.0) +\n\n"+

                "mat4( 0.701, -0.587, -0.114, 0.0,\n"+
                "-0.299,  0.413, -0.114, 0.0,\n"+
                "-0.300, -0.588,  0.886, 0.0,\n"+
                "  0.000,  0.000,  0.000, 0.0) * c +\n\n"+

                "mat4( 0.168,  0.330, -0.497, 0.0,\n"+
                "-0.328,  0.035,  0.292, 0.0,\n"+
                " 1.250, -1.050, -0.203, 0.0,\n"+
                " 0.000,  0.000,  0.000, 0.0) * s;\n\n"+

                "vec4 pixel = texture2D(inputImageTexture, uv);\n"+
                "gl_FragColor = pixel * hueRotation;\n"+
                "}";


        startTime = System.currentTimeMillis();

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // With offset 2 s and sliderValue 0.5, the shader gets cos and sin of 5 radians.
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

        // Elapsed milliseconds in seconds, e.g. 3000 ms gives 3.0.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        // At 20 s startTime restarts, yet this frame keeps the full value, so the angle reaches
        // about 50 radians before returning near 0.
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
