/*
 * Renders a watery distortion over the input texture: a fragment shader bends each sample position
 * with layered simplex noise, then fades it toward a flat gray whose level comes from sliderValue.
 * The constructor stores the shader source and starts the clock. bindUniformLocations looks up the
 * offset and sliderValue uniforms, updateElapsed advances the elapsed seconds each frame, and
 * uploadUniforms pushes both values to the program. The shader draws the effect only when its
 * isActive uniform is 0; any other value passes the texture through unchanged.
 */
package app.glfilter;

import android.opengl.GLES20;

import glcore.ShaderFilter;

public class RippleFilter extends ShaderFilter {

    /**
     * Gray level that the shader blends toward where the ripples are strongest. adjust or a direct
     * write changes it, and the GPU sees it only at the next uploadUniforms. Nothing clamps it,
     * though the shader declares it lowp.
     */
    public float sliderValue = 0.5f;
    /**
     * Wall-clock origin of the animation in milliseconds, reset every 20 seconds by updateElapsed.
     */
    private long mStartTime;
    /**
     * Seconds since mStartTime, sent as the offset uniform. It drives both the noise drift and the
     * rotation angle 1.5 * offset.
     */
    private float mOffset;
    private String offsetUniform = "offset";
    private int mMixHandle;
    private int mOffsetHandler;


    public RippleFilter() {

        // Texture coordinates are scaled to 0..20 and shifted by 2 * offset before the noise. The
        // ripple strength c is length(p)/7, cubed and clamped, so a length of 3.5 gives 0.125 and
        // anything from 7 up gives full gray. uv/20 lands back on the original coordinate, so p/45
        // alone is the displacement of the sample.
        String mFragmentShader = "" +
                "precision mediump float;\n" +

                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash( in vec2 p ) \n" +
                "{\n" +
                "    return fract(sin(p.x*15.32+p.y*35.78) * 43758.23);\n" +
                "}\n" +
                "\n" +
                "vec2 hash2(vec2 p)\n" +
                "{\n" +
                "return vec2(hash(p*.754),hash(1.5743*p.yx+4.5891))-.5;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec2 add = vec2(1.0, 0.0);\n" +
                "\n" +
                "vec2 noise2(vec2 x)\n" +
                "{\n" +
                "    vec2 p = floor(x);\n" +
                "    vec2 f = fract(x);\n" +
                "    f = f*f*(3.0-2.0*f);\n" +
                "    \n" +
                "    vec2 res = mix(mix( hash2(p),          hash2(p + add.xy),f.x),\n" +
                "                    mix( hash2(p + add.yx), hash2(p + add.xx),f.x),f.y);\n" +
                "    return res;\n" +
                "}\n" +
                "\n" +
                "vec2 noise2b( in vec2 p )// Simplex Noise from IQ\n" +
                "{\n" +
                "    const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n" +
                "    const float K2 = 0.211324865; // (3-sqrt(3))/6;\n" +
                "p /=2.;\n" +
                "vec2 i = floor( p + (p.x+p.y)*K1 );\n" +
                "\n" +
                "    vec2 a = p - i + (i.x+i.y)*K2;\n" +
                "    vec2 o = (a.x>a.y) ? vec2(1.0,0.0) : vec2(0.0,1.0); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));\n" +
                "    vec2 b = a - o + K2;\n" +
                "vec2 c = a - 1.0 + 2.0*K2;\n" +
                "\n" +
                "    vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );\n" +
                "\n" +
                "vec3 nx = h*h*h*h*vec3( dot(a,hash2(i+0.0)), dot(b,hash2(i+o)), dot(c,hash2(i+1.0)));\n" +
                "    vec3 ny = h*h*h*h*vec3( dot(a,hash2(i+4.5)), dot(b,hash2(i+o+4.5)), dot(c,hash2(i+1.0+4.5)));\n" +
                "\n" +
                "    return vec2(dot( nx, vec3(70.0) ),dot( ny, vec3(70.0) ));\n" +
                "\n" +
                "}\n" +
                "\n" +
                "\n" +
                "mat2 m2;\n" +
                "\n" +
                "vec2 fbm2(vec2 x)\n" +
                "{\n" +
                "    vec2 r = vec2(0.0);\n" +
                "    float a = 1.;\n" +
                "    \n" +
                "    for (int i = 0; i < 6; i++)\n" +
                "    {\n" +
                "        r += m2*noise2b(x+r)*a; \n" +
                "        x +=.3*r+.4;\n" +
                "    }     \n" +
                "    return r;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec2 water(vec2 x)\n" +
                "{\n" +
                "    x=fbm2(x);\n" +
                "    x=abs(x)/dot(x,x)-1.;\n" +
                "    return abs(x)/dot(x,x)-1.;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "vec2 uv = 2.*textureCoordinate.xy / iResolution.xy;\n" +
                "     uv*=10.;\n" +
                "    float t = 1.5*offset;\n" +
                "    float st = sin(t), ct = cos(t);\n" +
                "    m2 = mat2(ct,st,-st,ct);\n" +
                "    vec2 p = water(uv+2.*offset)+2.;\n" +
                "    float c = length(p)/7.;\n" +
                "    c=clamp(pow(c,3.),0.,1.);\n" +
                "    vec3 col=texture2D(inputImageTexture,uv/20.+p/45.).rgb;    \n" +
                "    col=mix(col,vec3(sliderValue,sliderValue,sliderValue),c);\n" +
                "\tif(isActive==0){\n" +
                "    gl_FragColor = vec4(col,1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
        fragmentShader = mFragmentShader;
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        // Uniform lookups need programId to name a linked program. A name missing from the shader
        // yields -1, and GL then ignores the matching glUniform1f call.
        mOffsetHandler = GLES20.glGetUniformLocation(programId, offsetUniform);
        mMixHandle = GLES20.glGetUniformLocation(programId, "sliderValue");
    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(mOffsetHandler, mOffset);
        GLES20.glUniform1f(mMixHandle, sliderValue);
    }

    public void adjust(float progress) {
        sliderValue = progress;
    }

    @Override
    public void updateElapsed() {
        // mOffset is set after super.updateElapsed(), so anything bound during that call uses the
        // previous frame's time.
        super.updateElapsed();
        // Elapsed seconds as a float; for example 2,500 ms since the start gives 2.5.
        float time = (float) (System.currentTimeMillis() - mStartTime) / 1000;
        // Restarts the clock after 20 seconds, but this frame still gets the full value. At 20.03
        // s mOffset is 20.03, and the next frame starts again near 0, so the noise jumps once per
        // cycle.
        if (time >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = time;
    }
}
