/*
 * Averages each pixel with a horizontally shifted copy of the image whose shift swings back and
 * forth over time, which gives a double-exposure shake. The constructor sets the shader, and
 * bindUniformLocations resolves offset and sliderValue after linking. uploadUniforms sends
 * elapsedSeconds and sliderValue. updateElapsed runs the clock from startTime.
 */
package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class OffsetBlendFilter extends ShaderFilter {

    public OffsetBlendFilter()
    {
        super();
        // The shift is (sin(2*offset) - cos(offset)) * sliderValue, which is at most 2*sliderValue
        // in either direction. At offset 0 with the default 0.5 it is -0.5, half the texture width
        // to the left. A sliderValue of 0 removes the shift, so the average equals the source.
        // Alpha is forced to 1.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                " vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                " float magnitude = sliderValue;\n" +
                " vec3 color = texture2D(inputImageTexture, uv).rgb;\n" +
                " color += texture2D(inputImageTexture, uv+vec2(sin(offset*2.0)*magnitude - cos(offset)*magnitude, 0.)).rgb;\n" +
                " color /= 2.0;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(color, 1.0);\n" +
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
