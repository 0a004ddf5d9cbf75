/*
 * Shifts colors over time by brightening each texture sample by 1.4 and boosting one channel
 * chosen by offset*25*sliderValue modulo 4. offset is seconds since startTime and starts over
 * after 20. sliderValue stays 0.5 unless a caller sets it. findUniformLocations must resolve both
 * uniforms before uploadUniforms sends their values each draw.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public class TimeColorShiftFilter extends GlFilter{

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;

    public TimeColorShiftFilter() {

        // timeId 0 doubles red, 1 triples green, 2 quadruples blue, and 3 applies only the 1.4
        // gain. For example, offset 2.0 with sliderValue 0.5 gives floor(25.0) = 25, and 25 mod 4
        // = 1, so green is tripled. The counter advances 12.5 times per second.
        fragmentShader = "precision highp float;\n" +

                "\n"+

                "uniform float               offset;\n"+

                "uniform sampler2D           inputImageTexture;\n"+

                "uniform sampler2D           inputImageTexture2;\n"+

                "varying vec2                textureCoordinate;\n"+


                "\n" +

                "const float speed = 25.;\n"+

                "uniform lowp float sliderValue;\n"+
                "void main()\n" +

                "{\n" +

                "\tvec2 uv = textureCoordinate.xy;\n" +

                "\n" +

                "      float pixelId = mod(floor(textureCoordinate.x),2.) + 2.0 * mod(floor(textureCoordinate.y),2.);\n" +

                "        float timeId = mod(floor(offset*speed*sliderValue),4.0);\n" +
                "         if(timeId == 3.) {\n" +
                "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 1.4;\n" +
                "         } else {\n" +
                "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 1.4 * vec4(timeId==0.?2.:1.,timeId==1.?3.:1.,timeId==2.?4.:1.,1.);\n" +
                "         }\n" +
                "}";

        startTime = System.currentTimeMillis();

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // Sends the seconds that pick the phase; a change of 0.08 s at the default slider moves
        // timeId by one.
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

        // Seconds since startTime, e.g. 19 990 ms gives 19.99. At 20 or more startTime restarts,
        // but the full value is still stored this time.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
