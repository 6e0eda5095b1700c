/*
 * Distorts the image with rolling, per-row channel-split glitches driven by value noise over time.
 * The constructor sets the shader, and bindUniformLocations fetches the uniform locations once the
 * program is linked. uploadUniforms sends elapsedSeconds as offset. updateElapsed advances that
 * clock from startTime and restarts it after 20 seconds.
 */
package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class NoiseGlitchFilter extends ShaderFilter {

    public NoiseGlitchFilter()
    {
        super();
        // hash maps a point wrapped to [0,100) into [-1,1). noise blends the hashes at the four
        // surrounding integer corners using smoothstep weights f*f*(3-2f), and the two-argument
        // noise sums two octaves at weights 1/2 and 1/4, multiplying p by the matrix m between
        // them. glitch follows cos(offset*0.5), so its strength cycles about every 12.6 s and
        // peaks near 2.58 at offset 0. When noise at (offset,offset) times glitch exceeds 0.62,
        // the whole image rolls vertically, wrapped by mod 1. nh depends only on uv.y, apart from
        // the per-pixel hash rnd, so each row shifts sideways as one. Red, green and blue are
        // sampled at different offsets, and alpha is forced to 1.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "uniform lowp int isActive;\n" +
                "float hash(vec2 p) {\n" +
                "float h = dot(mod(p, 100.0),vec2(127.1,311.7));\n" +
                "return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                "}\n" +
                "float noise(vec2 p) {\n" +
                "vec2 i = floor(p);\n" +
                "vec2 f = fract(p);\n" +
                "vec2 u = f*f*(3.0-2.0*f);\n" +
                "return mix(mix(hash( i + vec2(0.0,0.0) ), \n" +
                "hash( i + vec2(1.0,0.0) ), u.x),\n" +
                "mix( hash( i + vec2(0.0,1.0) ), \n" +
                "hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                "}\n" +
                "float noise(vec2 p, int oct) {\n" +
                "mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                "float f  = 0.0;\n" +
                "for(int i = 1; i < 3; i++){\n" +
                "float mul = 1.0/pow(2.0, float(i));\n" +
                "f += mul*noise(p); \n" +
                "p = m*p;\n" +
                "}\n" +
                "return f;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                " vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "float glitch = pow(cos(offset*0.5)*1.2+1.0, 1.2);\n" +
                "    \n" +
                "    \n" +
                "    if(noise(offset+vec2(0, 0))*glitch > 0.62){\n" +
                "uv.y = mod(uv.y+noise(vec2(offset*4.0, 0)), 1.0);\n" +
                "}\n" +
                "vec2 hp = vec2(0.0, uv.y);\n" +
                "float nh = noise(hp*7.0+offset*10.0, 3) * (noise(hp+offset*0.3)*0.8);\n" +
                "nh += noise(hp*100.0+offset*10.0, 3)*0.02;\n" +
                "float rnd = 0.0;\n" +
                "if(glitch > 0.0){\n" +
                "rnd = hash(uv);\n" +
                "if(glitch < 1.0){\n" +
                "rnd *= glitch;\n" +
                "}\n" +
                "}\n" +
                "nh *= glitch + rnd;\n" +
                "float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                "float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                "float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                "vec3 col = vec3(r, g, b);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(col.rgb, 1.0);\n" +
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
        // Elapsed is computed before the reset check, so the restart frame still uploads just over
        // 20 and the next frame starts near 0. The shader's cos(offset*0.5) jumps phase at that
        // point.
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
