package app.glfilter;

import glcore.ClockFilter;

public final class WaveFilter extends ClockFilter {

    /**
     * Wave: each row is shifted sideways along a sine wave that travels down the frame with the
     * clock. sliderValue sets the amplitude.
     */
    public WaveFilter()
    {
        super();
        // Three periods fit the height; sliderValue 0.6 gives an amplitude of 0.018 of the width.
        // Samples that leave the frame are clamped by the texture's wrap mode.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     uv.x += sin(uv.y * 18.85 + offset * 4.0) * sliderValue * 0.03;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
