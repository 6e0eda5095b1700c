/*
 * Applies a looping RGB-split glitch: rows slide sideways, channels separate, and the frame
 * sometimes rolls vertically, with the strength scaled by sliderValue. The constructor sets the
 * shader. bindUniformLocations must run after programId is linked; after that, uploadUniforms
 * sends elapsedSeconds as offset plus sliderValue each frame. updateElapsed feeds that clock from
 * startTime and restarts it at 20 seconds.
 */
package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class RgbGlitchFilter extends ShaderFilter {

    public RgbGlitchFilter()
    {
        super();
        // hash maps a point to [-1,1) without wrapping it. noise interpolates the corner hashes
        // with smoothstep weights, and the two-argument form adds two octaves at weights 1/2 and
        // 1/4, turning p by matrix m between them. time is offset wrapped to [0,7) plus 35, so the
        // pattern repeats every 7 s of offset; for example, offset 9 gives time 37. glitch follows
        // cos(time*0.5) and gates a vertical roll whenever noise(time,time)*glitch exceeds 0.62.
        // nh, the row shift, depends on uv.y plus the per-pixel hash rnd. With sliderValue 0, nh
        // becomes 0 and all three channels read the same point, which leaves only the roll.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "highp float hash(highp vec2 p) {\n" +
                "  highp   float h = dot(p,vec2(127.1,311.7));\n" +
                "     return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                " }\n" +
                "highp float noise(highp vec2 p) {\n" +
                "     highp vec2 i = floor(p);\n" +
                "     highp vec2 f = fract(p);\n" +
                "     highp vec2 u = f*f*(3.0-2.0*f);\n" +
                "     return mix(mix(hash( i + vec2(0.0,0.0) ),\n" +
                "                    hash( i + vec2(1.0,0.0) ), u.x),\n" +
                "                mix( hash( i + vec2(0.0,1.0) ),\n" +
                "                    hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                " }\n" +
                "highp float noise(highp vec2 p, int oct) {\n" +
                "highp mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                " highp float f  = 0.0;\n" +
                "     for(int i = 1; i < 3; i++){\n" +
                "       highp  float mul = 1.0/pow(2.0, float(i));\n" +
                "         f += mul*noise(p);\n" +
                "         p = m*p;\n" +
                "     }\n" +
                "     return f;\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float time = mod(offset, 7.0) + 35.0;\n" +
                "     highp float glitch = pow(cos(time*0.5)*1.2+1.0, 1.2);\n" +
                "     if(noise(time+vec2(0, 0))*glitch > 0.62){\n" +
                "         uv.y = mod(uv.y+noise(vec2(time*4.0, 0)), 1.0);\n" +
                "     }\n" +
                "     highp vec2 hp = vec2(0.0, uv.y);\n" +
                "     highp float nh = noise(hp*7.0+time*10.0, 3) * (noise(hp+time*0.3)*0.8);\n" +
                "     nh += noise(hp*100.0+time*10.0, 3)*0.02;\n" +
                "     highp float rnd = 0.0;\n" +
                "     if(glitch > 0.0){\n" +
                "         rnd = hash(uv);\n" +
                "         if(glitch < 1.0){\n" +
                "             rnd *= glitch;\n" +
                "         }\n" +
                "     }\n" +
                "     nh *= (glitch + rnd) * sliderValue * 2.0;\n" +
                "     highp float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                "     highp float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                "     highp float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                "     highp vec3 col = vec3(r, g, b);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor =  vec4(col.rgb, 1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }

    @Override
    public final void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        // sliderValue scales the row shifts; at 0.5 they are as strong as the glitch makes them.
        GLES20.glUniform1f(sliderLocation, sliderValue);
    }
    @Override
    public final void bindUniformLocations(){
        super.bindUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programId, offsetName);
        // Both names must match uniform declarations in the shader string. A missing name yields
        // location -1, and GL ignores uploads to location -1.
        sliderLocation = GLES20.glGetUniformLocation(programId, "sliderValue");
    }
    @Override
    public final void updateElapsed(){
        super.updateElapsed();
        float elapsed = (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock every 20 seconds
        if(elapsed>=20){
            // The 20-second restart falls mid-cycle of the 7-second loop: 20 wraps to time 41, and
            // the next frame returns to about 35.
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
