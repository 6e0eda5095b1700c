package glfilter;

import glcore.ModeFilter;

public final class FlipFilter extends ModeFilter {

    /**
     * Flip: a flipped copy of the frame is laid over it. Mode 0 flips it left to right, mode 1
     * upside down; sliderValue is the copy's opacity, so 1.0 and above shows only the flipped
     * frame.
     */
    public FlipFilter(int mode)
    {
        super(mode);
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 flipped = vec2(1.0 - textureCoordinate.x, textureCoordinate.y);\n" +
                "     if (mode == 1) {\n" +
                "         flipped = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y);\n" +
                "     }\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = mix(color, texture2D(inputImageTexture, flipped), clamp(sliderValue, 0.0, 1.0));\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
