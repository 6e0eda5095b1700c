package glfilter;

import glcore.ModeFilter;

public final class TwistFilter extends ModeFilter {

    /**
     * Twist: the frame is turned about its center by an angle growing with the distance from
     * it, so straight lines become spirals reaching out to the edges. Mode 0 turns one way,
     * mode 1 the other; sliderValue sets how far.
     */
    public TwistFilter(int mode)
    {
        super(mode);
        // At the corners (distance 0.71) sliderValue 0.6 turns the picture by 1.7 radians.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 p = textureCoordinate - 0.5;\n" +
                "     highp float angle = sliderValue * 4.0 * length(p);\n" +
                "     if (mode == 1) {\n" +
                "         angle = -angle;\n" +
                "     }\n" +
                "     p = mat2(cos(angle), sin(angle), -sin(angle), cos(angle)) * p;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, p + 0.5);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
