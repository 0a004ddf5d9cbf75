package filter;

import render.ShaderFilter;

/**
 * The unfiltered entry: passes the camera image through unchanged.
 */
public class NoFilter extends ShaderFilter {

    public NoFilter() {
        fragmentShader = "" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
    }
}
