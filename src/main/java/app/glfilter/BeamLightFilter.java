/*
 * Renders a reddish vertical light beam that sways across the image and tints the source pixels it
 * covers. The constructor installs the fragment shader source. bindUniformLocations needs the
 * linked programId to resolve the offset and sliderValue locations, and uploadUniforms then sends
 * elapsedSeconds and sliderValue each frame. updateElapsed advances the clock from startTime.
 */
package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class BeamLightFilter extends ShaderFilter {

    public BeamLightFilter()
    {
        super();
        // The beam is brightest where the sine argument nears zero, that is where uv.x is about
        // 0.5 plus 0.2*sin(uv.y+offset), so it sways sideways by up to 0.2 as offset grows.
        // Subtracting 1.8 darkens everything else: with slider 0.5 and an argument of 0.5, cl is
        // about (2.09, 1.05, 1.05), which gives red 0.29 and green and blue below zero. The result
        // is multiplied by the source colour. When isActive is 0 the effect shows; any other value
        // shows the plain texture.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "#define iMouse vec2(0.0,0.0) \n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec2 uv =  textureCoordinate.xy; ///iResolution.xy;\n" +
                "    lowp vec4 tc = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp float t = offset;\n" +
                "    lowp vec3 cl = vec3 ( 1.0, 0.5, 0.5 );// beam !\n" +
                "    cl *= (4.1 * sliderValue)  *sqrt(abs( 1.0 / (sin(0.5- uv.x + sin(uv.y+t)* 0.20 ) * 2.0)));\n" +
                "    lowp vec4 fragColor;\n" +
                "    //if(tc.r>0.2 )\n" +
                "    {\n" +
                "        fragColor = vec4(cl-1.8, 1.0 );\n" +
                "    }\n" +
                "    fragColor *= vec4(tc) ;\n" +
                "    lowp vec3 texColor = texture2D(inputImageTexture,uv).rgb;\n" +
                "    if (textureCoordinate.x < iMouse.x)\n" +
                "    {\n" +
                "        fragColor = vec4(texColor, 1.0);\n" +
                "    }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = fragColor;\n" +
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
        // The value is computed before the reset check. So the frame that triggers the restart
        // still reports about 20 s (for example 20.5), and the next frame starts near 0.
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
