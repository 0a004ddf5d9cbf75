/*
 * Flashes colors by brightening each texture sample by 1.4 and then changing one channel according
 * to a counter taken from offset*35*sliderValue modulo 4. offset is seconds since startTime,
 * supplied by updateElapsedTime, and starts over after 20. findUniformLocations must resolve
 * offset and sliderValue before uploadUniforms sends them for each draw.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public class TimeColorBlinkFilter extends GlFilter{

    public String offsetName = "offset";
    public float sliderValue = 0.5f;
    public long startTime;
    public float elapsedTime;

    public int offsetLocation;

    public int sliderLocation;

    public TimeColorBlinkFilter() {

        // timeId 0 zeroes red, 1 zeroes green, 2 multiplies blue by 9, and 3 leaves the colors
        // alone. For example, offset 1.0 with sliderValue 0.5 gives floor(17.5) = 17, and 17 mod 4
        // = 1, so green drops out. The counter advances 17.5 times per second.
        fragmentShader = "precision highp float;\n" +

                "\n"+

                "uniform float               offset;\n"+

                "uniform sampler2D           inputImageTexture;\n"+

                "uniform sampler2D           inputImageTexture2;\n"+

                "varying vec2                textureCoordinate;\n"+


                "\n" +

                "const float speed = 35.;\n"+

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
                "     \t   gl_FragColor = texture2D(inputImageTexture, uv ) * 1.4 * vec4(timeId==0.?0.:1.,timeId==1.?0.:1.,timeId==2.?9.:1.,1.);\n" +
                "         }\n" +
                "}";

        startTime = System.currentTimeMillis();

    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // The offset sent here drives timeId directly, so a stale elapsedTime freezes the flashing
        // on one phase.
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

        // Milliseconds become seconds, e.g. 800 ms gives 0.8. The value reported when the reset
        // happens is still the full one.
        float diff = (System.currentTimeMillis() - startTime)/1000.f;
        if(diff >= 20.f){
            startTime = System.currentTimeMillis();
        }

        elapsedTime = diff;
    }
}
