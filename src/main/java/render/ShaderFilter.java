package render;

import android.opengl.GLES20;
import android.os.Handler;

/**
 * Base of the shader filters: the library runs onInit once, which builds program from
 * fragmentShader, then onUpdate and beforeDraw on every frame.
 */
public class ShaderFilter extends v1.b_2 {

    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public String fragmentShader;
    public int program;
    /** The handler of a filter that changes its values on a timer; null for the others. */
    public Handler handler;

    @Override
    public void onInit() {
        super.onInit();
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
    }

    /** Drops the filter's pending timer runs, so its timer stops with the screen. */
    public void cancelTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
