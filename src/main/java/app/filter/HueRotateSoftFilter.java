/*
 * Recolors frames by multiplying each texture sample by a matrix sum whose second and third terms
 * are scaled by the cosine and sine of offset*10*sliderValue. offset is seconds since startTime
 * and starts over once 20 s pass. sliderValue stays at 0.5 unless set from outside, so the angle
 * advances 5 radians per second. findUniformLocations has to fill both location fields before
 * uploadUniforms sends the values.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public class HueRotateSoftFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;

    public HueRotateSoftFilter() {

        // Each output channel is the pixel dotted with one column of the summed matrix. The last
        // column is (0,0,0,1) in the fixed term and zero in the others, so alpha is kept. Each
        // color also gains 0.057 times alpha from the fourth entry of its column.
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

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // elapsedTime holds whatever the last updateElapsedTime call stored, so that call has to
        // come first for this draw to get the current time.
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
        // At 20 s or more, startTime moves to now while this frame keeps the old value, e.g.
        // 20.01, so the next frame begins again near 0.
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
