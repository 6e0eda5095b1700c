/*
 * Draws a zoom-pulse overlay: each fragment blends the input image with a copy pulled toward the
 * center. The pull and the blend weight repeat on a cycle whose speed is set by mMix. The
 * constructor sets the shader and starts the clock, initShaderHandles finds the offset and
 * sliderValue uniforms, onDraw updates the elapsed seconds and bindShaderValues uploads them.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Render;

import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.FilterRender;

public class BlendOverlayEffect extends FilterRender {

    /**
     * Sent as sliderValue, which divides offset in the shader, so smaller values run the pulse
     * faster.
     */
    float mMix = 0.5f;
    private long mStartTime;
    private float mOffset;
    private String uniformmyoffset = "offset";
    private int mMixHandle;
    private int mOffsetHandler;


    public BlendOverlayEffect() {

        // time is offset / sliderValue wrapped to 0..1, so a slider of 0.5 gives two cycles per
        // second. At offset 0.1 that is 0.2: the copy's coordinates move 20% toward the center and
        // its weight is 0.5 * (0.6 - 0.2) = 0.2. Past 0.6 the weight turns negative.
        String mFragmentShader = "" +
                "precision mediump float;\n" +

                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" + "uniform lowp float sliderValue;\n" +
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
