package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class EchoFilter extends ShaderFilter {

    /**
     * Echo: three fading copies of the frame, each a little larger around the center,
     * are laid over it. The spread breathes with the clock, and sliderValue sets how far apart the
     * copies are.
     */
    public EchoFilter()
    {
        super();
        // Copy i is scaled by 1 - i*spread and weighted 0.5^i; the weights 1, 0.5, 0.25, 0.125
        // sum to 1.875, which the result is divided by.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float spread = sliderValue * 0.05 * (1.0 + sin(offset * 3.0)) * 0.5;\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, uv);\n" +
                "     lowp float weight = 1.0;\n" +
                "     for (int i = 1; i < 4; i++) {\n" +
                "         weight *= 0.5;\n" +
                "         color += weight * texture2D(inputImageTexture, 0.5 + (uv - 0.5) * (1.0 - float(i) * spread));\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color / 1.875;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }

    @Override
    public final void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
    }
    @Override
    public final void bindUniformLocations(){
        super.bindUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programId, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programId, "sliderValue");
    }
    @Override
    public final void updateElapsed(){
        super.updateElapsed();
        float elapsed = (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock every 20 seconds
        if(elapsed>=20){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = elapsed ;
    }
    public final String offsetName = "offset";
    public float sliderValue = 0.5f;
    public int offsetLocation;
    public int sliderLocation;
    public float elapsedSeconds;
    public long startTime = System.currentTimeMillis();
}
