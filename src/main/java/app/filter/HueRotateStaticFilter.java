/*
 * Animates colors by multiplying every texture sample by a matrix that is a fixed term plus terms
 * scaled by the cosine and sine of offset*10*sliderValue. offset counts seconds since startTime
 * and starts over after 20. sliderValue stays 0.5 unless a caller sets it, so the angle grows 5
 * radians per second. findUniformLocations resolves the two uniforms once the program exists, and
 * uploadUniforms sends the current values for each draw.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public class HueRotateStaticFilter extends GlFilter {

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;

    public HueRotateStaticFilter() {

        // pixel * hueRotation dots the pixel with each column of the summed matrix. Only the fixed
        // term's last column is nonzero in its fourth entry (1.0), so alpha is kept, while each
        // color also takes a signed share of alpha from the fourth entries of its columns.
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

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // Sends the seconds value as the shader's offset; with sliderValue 0.5, 3 s yields cos and
        // sin of 15 radians.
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
        // Crossing 20 s resets startTime, but this call still stores the full value, such as
        // 20.03.
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
