package app.glfilter;

import glcore.ModeFilter;

public final class AberrationFilter extends ModeFilter {

    /**
     * Chromatic aberration: red and blue are sampled shifted in opposite directions while green
     * stays in place. Mode 0 shifts them sideways; mode 1 pushes them outward from the center, as
     * a cheap lens does.
     */
    public AberrationFilter(int mode)
    {
        super(mode);
        // sliderValue 0.6 shifts by 0.012 of the frame sideways, or by 0.03 of the distance from
        // the center in mode 1.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp vec2 shift = vec2(sliderValue * 0.02, 0.0);\n" +
                "     if (mode == 1) {\n" +
                "         shift = (uv - 0.5) * sliderValue * 0.05;\n" +
                "     }\n" +
                "     lowp vec4 base = texture2D(inputImageTexture, uv);\n" +
                "     lowp float r = texture2D(inputImageTexture, uv + shift).r;\n" +
                "     lowp float b = texture2D(inputImageTexture, uv - shift).b;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(r, base.g, b, base.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
