/*
 * Draws animated log-polar rings over the input image. The shader builds fractal noise by sampling
 * the input texture itself, lays zooming rings over it, and multiplies the result into the
 * original colors. Elapsed seconds reach the shader as offset, and mMix is uploaded as touchX,
 * which sets how sharply the rings cut into the noise. initShaderHandles resolves both uniforms
 * once, onDraw refreshes the time and bindShaderValues uploads the pair.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Render;

import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.FilterRender;

public class RingFractalEffect extends FilterRender {

    float mMix = 0.5f;
    private long mStartTime;
    private float mOffset;
    private String uniformmyoffset = "offset";
    private int mMixHandle;
    private int mOffsetHandler;


    public RingFractalEffect() {

        // noise reads the red channel of the input at x * 0.0125, so the picture itself seeds the
        // pattern. fbm sums five octaves, each with half the weight and twice the frequency of the
        // one before. dualfbm first displaces the point by two fbm values drifting in opposite
        // directions, then rotates it with time. The rings shrink by exp(mod(time * 10, pi)), a
        // factor from 1 to about 23. Because time is offset * 0.15, this repeats every pi / 1.5,
        // about 2.1 seconds. The final color is 1 / rz multiplied into the image.
        String mFragmentShader = "" +
                "precision mediump float;\n" +

                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp int isActive;\n" +
                "#define iResolution vec2(1.0,1.0)\n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
                "#define time offset*0.15\n" +
                "#define tau 6.2831853\n" +
                "mat2 makem2(in float theta){float c = cos(theta);float s = sin(theta);return mat2(c,-s,s,c);}\n" +
                "float noise( in vec2 x ){return texture2D(inputImageTexture, x*.0125).x;}\n" +
                "\n" +
                "float fbm(in vec2 p)\n" +
                "{\n" +
                "float z=1.;\n" +
                "float rz = 0.;\n" +
                "vec2 bp = p;\n" +
                "for (float i= 1.;i < 6.;i++)\n" +
                "{\n" +
                "rz+= abs((noise(p)-0.5)*2.)/z;\n" +
                "z = z*2.;\n" +
                "p = p*2.;\n" +
                "}\n" +
                "return rz;\n" +
                "}\n" +
                "\n" +
                "float dualfbm(in vec2 p)\n" +
                "{\n" +
                "    //get two rotated fbm calls and displace the domain\n" +
                "vec2 p2 = p*.7;\n" +
                "vec2 basis = vec2(fbm(p2-time*1.6),fbm(p2+time*1.7));\n" +
                "basis = (basis-.5)*.2;\n" +
                "p += basis;\n" +
                "\n" +
                "//coloring\n" +
                "return fbm(p*makem2(time*0.2));\n" +
                "}\n" +
                "\n" +
                "float circ(vec2 p) \n" +
                "{\n" +
                "float r = length(p);\n" +
                "r = log(sqrt(r));\n" +
                "return abs(mod(r*4.,tau)-3.14)*3.+.2;\n" +
                "\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "vec2 p = textureCoordinate.xy / iResolution.xy-0.5;\n" +
                "p.x *= iResolution.x/iResolution.y;\n" +
                "p*=4.;\n" +
                "float rz = dualfbm(p);\n" +
                "//rings\n" +
                "p /= exp(mod(time*10.,3.14159));\n" +
                "rz *= pow(abs((touchX-circ(p))),touchX);\n" +
                "//final color\n" +
                "vec3 col = vec3(1.,1.,1.)/rz;\n" +
                "col=pow(abs(col),vec3(.99));\n" +
                "vec4 ocol = texture2D(inputImageTexture, textureCoordinate.xy / iResolution.xy);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(col,1.) * ocol;\n" +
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
        // The slider's value shapes the rings through touchX.
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, "touchX");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandler, mOffset);
        // touchX is both the ring reference and the exponent. At 0, pow gives 1 and the rings
        // vanish, since circ never drops below 0.2. At 1, rz is scaled by |1 - circ(p)|, so the
        // image stays bright where circ is near 1 and darkens away from it.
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
