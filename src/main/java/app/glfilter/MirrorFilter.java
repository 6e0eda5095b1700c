package app.glfilter;

import glcore.SliderFilter;

public final class MirrorFilter extends SliderFilter {

    /**
     * Mirror: the part of the frame left of a vertical line is reflected onto the right of it.
     * sliderValue places the line, kept between 0.1 and 0.9 of the width.
     */
    public MirrorFilter()
    {
        super();
        // With the line at 0.5, x 0.7 samples x 0.3; with the line at 0.6, x 0.7 samples 0.5.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float line = clamp(sliderValue, 0.1, 0.9);\n" +
                "     if (uv.x > line) {\n" +
                "         uv.x = max(2.0 * line - uv.x, 0.0);\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
