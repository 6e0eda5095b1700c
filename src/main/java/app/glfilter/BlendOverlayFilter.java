/*
 * Blends each pixel with a sample pulled toward the image centre, which gives a repeating
 * zoom-ghost pulse. The constructor sets the shader. bindUniformLocations looks up offset and
 * sliderValue once programId exists, and uploadUniforms pushes elapsedSeconds and sliderValue.
 * updateElapsed keeps elapsedSeconds running from startTime and restarts it every 20 seconds.
 */
package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class BlendOverlayFilter extends ShaderFilter {

    public BlendOverlayFilter()
    {
        super();
        // time is offset/sliderValue wrapped to [0,1), so sliderValue is the pulse period in
        // seconds of offset. At 0.5, offset 1.3 gives 0.6, which moves the overlay sample 60% of
        // the way toward (0.5,0.5). The mix weight 0.5*(0.6-0.6) is then 0, so only base shows.
        // The weight falls from 0.3 at phase 0 to nearly -0.2 just before the phase wraps.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float time = mod(offset/sliderValue,1.0);\n" +
                "     highp vec4 base = texture2D(inputImageTexture,uv);\n" +
                "     uv.x += (0.5-uv.x)*fract(time);\n" +
                "     uv.y += (0.5-uv.y)*fract(time);\n" +
                "     //uv.y += (1.0-uv.y)*fract(time);\n" +
                "     highp vec4 overlay = texture2D(inputImageTexture,uv);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = mix(base,overlay,0.5 * (0.6-fract(time)));\n" +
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
