/*
 * Builds a flicker fragment shader and drives it with a clock in seconds. The constructor stores
 * the shader text and starts the clock; updateElapsed refreshes mOffset each frame;
 * bindUniformLocations looks up "offset" and "sliderValue" in the linked programId; uploadUniforms
 * then sends mOffset and sliderValue. The handles are valid only after bindUniformLocations has
 * run against the linked program.
 */
package app.glfilter;

import android.opengl.GLES20;

import glcore.ShaderFilter;

/**
 * Flicker: the middle half stays untouched while the outer quarters alternate between the plain
 * image and a colour-inverted copy of the middle.
 */
public class GlitchFilter extends ShaderFilter {

    /**
     * Sent as the shader's sliderValue uniform on every uploadUniforms call; adjust writes it.
     */
    public float sliderValue = 0.5f;
    private long mStartTime;
    /**
     * Seconds since mStartTime, from 0 up to just past 20. The shader tests mod(offset, 0.10) on
     * it, which sets the flash timing.
     */
    private float mOffset;
    private String offsetUniform = "offset";
    private int mMixHandle;
    private int mOffsetHandler;


    public GlitchFilter() {

        // mod(offset, 0.10) < 0.05 holds for 50 ms of every 100 ms, so the edges flash ten times a
        // second. The left strip, x+0.375, maps 0..0.25 to 0.375..0.625; the right strip,
        // x-0.5+0.375, maps 0.75..1 to 0.625..0.875. x exactly 0.25 or 0.75 counts as middle.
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
                "     highp vec2 uv = textureCoordinate;\n" +
                "     if (uv.x >= 0.25 && uv.x <= 0.75) {\n" +
                "         gl_FragColor = texture2D(inputImageTexture,uv);\n" +
                "     } else {\n" +
                "         if (mod(offset,0.10) < 0.05) {\n" +
                "             if (uv.x >= 0.75) {\n" +
                "                 uv.x -= 0.5;\n" +
                "             }\n" +
                "             uv.x += 0.375;\n" +
                "             gl_FragColor = texture2D(inputImageTexture,uv);\n" +
                "             gl_FragColor = vec4((1.0 - gl_FragColor.rgb), gl_FragColor.w);\n" +
                "         } else {\n" +
                "             gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
                "         }\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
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
        // The locations found here are reused by every later uploadUniforms call, so programId
        // must already be linked.
        mOffsetHandler = GLES20.glGetUniformLocation(programId, offsetUniform);
        mMixHandle = GLES20.glGetUniformLocation(programId, "sliderValue");
    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // Before the first updateElapsed, mOffset is 0. mod(0, 0.10) is 0, which is below 0.05, so
        // the first frame shows the inverted edges.
        GLES20.glUniform1f(mOffsetHandler, mOffset);
        GLES20.glUniform1f(mMixHandle, sliderValue);
    }

    public void adjust(float progress) {
        // No range check is done, and the value is sent to the shader unchanged.
        sliderValue = progress;
    }

    @Override
    public void updateElapsed() {
        super.updateElapsed();
        // Seconds since mStartTime, restarted once 20 s is reached.
        float time = (float) (System.currentTimeMillis() - mStartTime) / 1000;
        // At 20.3 s, 20.3 is still stored this frame, and the next frame starts again near 0.
        if (time >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = time;
    }
}
