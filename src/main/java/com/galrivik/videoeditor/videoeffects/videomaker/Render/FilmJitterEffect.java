/*
 * Applies a film-style effect on a repeating 4.5-second shader cycle: the image stays plain, then
 * jitters, then shows a grayscale region that shrinks toward the right edge. onDraw measures
 * elapsed seconds, and bindShaderValues sends them to the shader as offset using handles looked up
 * once in initShaderHandles.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Render;

import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.FilterRender;

public class FilmJitterEffect extends FilterRender {

    float mMix = 0.5f;
    private long mStartTime;
    private float mOffset;
    private String uniformmyoffset = "offset";
    private int mMixHandle;
    private int mOffsetHandler;


    public FilmJitterEffect() {

        // Cycle time is offset * 0.75 modulo 4.5. From 0 to 2 nothing changes. From 2 to 2.5 each
        // pixel is averaged with a sample shifted by a pseudo-random x and y in -0.05..0.05, and
        // the shift is the same for the whole frame because it depends only on time. From 2.5 to
        // 4.5, pixels to the right of t2 = (time - 2.5) * 0.5 turn to their RGB average. For
        // example offset 4 gives time 3 and t2 0.25, so every pixel with x above 0.25 is gray.
        String mFragmentShader = "" +
                "precision mediump float;\n" +

                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +  "uniform lowp float sliderValue;\n" +

                "\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec3 W = vec3(0.3333);\n" +
                "highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "gl_FragColor = textureColor;\n" +
                "     float time = mod(offset * 0.75,4.5);\n" +
                "     if (time >= 2.0) {\n" +
                "         if (time < 2.5) {\n" +
                "             float t = mod(time,2.0);\n" +
                "             float x = rand(vec2(t));\n" +
                "             float y = rand(vec2(x,t));\n" +
                "             x = mod(x,0.1) - 0.05;\n" +
                "             y = mod(y,0.1) - 0.05;\n" +
                "             gl_FragColor = mix(gl_FragColor,texture2D(inputImageTexture,textureCoordinate + vec2(x,y)),0.5);\n" +
                "         } else {\n" +
                "             float t2 = (time - 2.5) * 0.5;\n" +
                "             if (textureCoordinate.x > t2) {\n" +
                "                 float luminance = dot(textureColor.rgb, W);\n" +
                "                 gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "             }\n" +
                "         }\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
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
        // Because the clock restarts near 20 s, the last shader cycle is cut short. Offset 20
        // gives 15 mod 4.5 = 1.5, so that cycle ends in its plain phase before time starts again
        // from 0.
        float time = (float) (System.currentTimeMillis() - mStartTime) / 1000;
        if (time >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = time;
    }
}
