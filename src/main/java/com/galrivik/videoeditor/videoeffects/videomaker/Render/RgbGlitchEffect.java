/*
 * Produces an RGB-split glitch. The shader computes a per-row horizontal displacement from value
 * noise and samples red, green and blue at different offsets, sometimes wrapping whole rows
 * vertically. offset carries elapsed seconds from onDraw and sliderValue scales the displacement.
 * initShaderHandles finds both uniforms and bindShaderValues uploads them.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Render;

import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.FilterRender;

public class RgbGlitchEffect extends FilterRender {
    /**
     * Uploaded as sliderValue, the scale of the displacement.
     */
    float mMix = 0.5f;
    private long mStartTime;
    private float mOffset;
    private String uniformmyoffset = "offset";
    private int mMixHandle;
    private int mOffsetHandler;

    /**
     * The shader's time runs from 35 to 42 by taking offset modulo 7. glitch = pow(cos(time * 0.5)
     * * 1.2 + 1, 1.2) sets how strong the disturbance is at that moment. When the noise at time,
     * multiplied by glitch, exceeds 0.62, every row is shifted vertically by a further noise value
     * and wrapped back into 0..1.
     */
    public RgbGlitchEffect() {

        // hash maps a point to -1..1, and noise interpolates it smoothly between grid corners. The
        // two-argument noise adds two octaves weighted 1/2 and 1/4, moving p by a fixed
        // scale-rotation matrix between them. hp holds only uv.y, so nh is constant along each
        // row, which gives horizontal bands. nh is then multiplied by (glitch + rnd) * sliderValue
        // * 2, so 0.5 leaves it unchanged and 0 removes the displacement. The three channels read
        // at uv + (nh, 0.08) * nh, uv + (nh - 0.07, 0) * nh and uv + (nh, 0) * nh.
        String mFragmentShader = "" +
                "precision mediump float;\n" +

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
                "gl_FragColor = "
                + " vec4(col.rgb, 1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
        setFragmentShader(mFragmentShader);
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        mOffsetHandler = GLES20.glGetUniformLocation(mProgramHandle, uniformmyoffset);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, "sliderValue");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandler, mOffset);
        GLES20.glUniform1f(mMixHandle, mMix);
    }

    public void adjust(float progress) {
        mMix = progress;
    }

    @Override
    public void onDraw() {
        super.onDraw();
        float time = (float) (System.currentTimeMillis() - mStartTime) / 1000;
        if (time >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = time;
    }
}
