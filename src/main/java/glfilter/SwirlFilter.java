package glfilter;

import glcore.SliderFilter;

public final class SwirlFilter extends SliderFilter {

    /**
     * Swirl: inside a circle of radius 0.5 around the center the frame is turned, most at the
     * center and not at all at the rim, so it looks stirred. sliderValue sets the turn at the
     * center in units of 6 radians.
     */
    public SwirlFilter()
    {
        super();
        // The angle falls off as (1 - r / 0.5)^2; at r 0.25 it is a quarter of the center's.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 p = textureCoordinate - 0.5;\n" +
                "     highp float r = length(p);\n" +
                "     if (r < 0.5) {\n" +
                "         highp float fall = 1.0 - r / 0.5;\n" +
                "         highp float angle = sliderValue * 6.0 * fall * fall;\n" +
                "         p = mat2(cos(angle), sin(angle), -sin(angle), cos(angle)) * p;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, p + 0.5);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
