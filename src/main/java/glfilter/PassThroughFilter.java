package glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class PassThroughFilter extends ShaderFilter {

    /**
     * Pass-through: the frame is drawn as it is, only lifted or lowered in brightness by the
     * offset uniform around its neutral 0.5. The activity sets that value as offset.
     */
    public PassThroughFilter()
    {
        super();
        // Bar progress 50 gives 0.6, a lift of 0.05; progress 0 lowers every channel by 0.25.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float offset;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(color.rgb + (offset - 0.5) * 0.5, color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }

    @Override
    public final void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, offset);
    }
    @Override
    public final void bindUniformLocations(){
        super.bindUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programId, "offset");
    }
    public float offset = 0.5f;
    public int offsetLocation;
}
