/*
 * Renders a looping pulse in which each pixel is blended with a copy sampled closer to the centre.
 * The constructor installs the shader and starts the clock. initShaderHandles finds the "offset"
 * and "sliderValue" locations in mProgramHandle, onDraw refreshes mOffset, and bindShaderValues
 * sends mOffset and mMix.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Render;

import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.FilterRender;

public class PinchWarpEffect extends FilterRender {

    /**
     * The cycle length in seconds, which the shader divides offset by. It has to stay above zero.
     */
    float mMix = 0.5f;
    private long mStartTime;
    private float mOffset;
    private String uniformmyoffset = "offset";
    private int mMixHandle;
    private int mOffsetHandler;


    public PinchWarpEffect() {

        // With mMix 0.5 and offset 1.25, time is mod(2.5, 1) = 0.5. Pixels sample halfway toward
        // the centre, so x 0 reads 0.25, and the copy's weight is 0.5*(0.6-0.5) = 0.05.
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
        // Both handles are reused by every bindShaderValues call.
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
        // Once 20 s is reached, that value is still sent, and the next frame restarts near 0.
        float time = (float) (System.currentTimeMillis() - mStartTime) / 1000;
        if (time >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = time;
    }
}
