package glcore;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of every glitch filter: one GLES20 program drawing the input texture over the whole
 * viewport. Subclasses set fragmentShader in their constructor and look up and upload their own
 * uniforms in bindUniformLocations and uploadUniforms; updateElapsed runs once per frame before
 * the upload. No GL call happens before the first draw, so filters can be built off the GL thread.
 */
public class ShaderFilter {

    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    // Two triangles covering the viewport, as x, y, u, v per corner.
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f
    };

    public String vertexShader = VERTEX_SHADER;
    public String fragmentShader;
    /** 0 until the program is built on the first draw. */
    public int programId;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    private FloatBuffer quad;

    /** Compiles and links the program, then looks up the uniform locations. */
    public void buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertex);
        GLES20.glAttachShader(programId, fragment);
        GLES20.glLinkProgram(programId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(programId);
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("link failed: " + log);
        }
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        bindUniformLocations();
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("compile failed: " + log);
        }
        return shader;
    }

    /** Draws the 2D texture textureId through this filter into the bound framebuffer. */
    public void draw(int textureId) {
        if (programId == 0) {
            buildProgram();
        }
        GLES20.glUseProgram(programId);
        updateElapsed();
        quad.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(positionLocation);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        uploadUniforms();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /** Looks up the attribute and uniform locations of programId; subclasses add their own. */
    public void bindUniformLocations() {
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
    }

    /** Uploads the uniforms for one frame; the input texture is on unit 0. */
    public void uploadUniforms() {
        GLES20.glUniform1i(textureLocation, 0);
    }

    /** Advances the filter's animation clock once per frame; the base has none. */
    public void updateElapsed() {
    }
}
