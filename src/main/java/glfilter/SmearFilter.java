package glfilter;

import glcore.SliderFilter;

public final class SmearFilter extends SliderFilter {

    /**
     * Smear: each pixel is the average of eight samples reaching to its left, so the picture is
     * dragged sideways like a streaked print. sliderValue sets how far the smear reaches.
     */
    public SmearFilter()
    {
        super();
        // The samples are sliderValue * 0.01 apart: at 0.6 the smear covers 0.042 of the width.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     lowp vec4 color = vec4(0.0);\n" +
                "     for (int i = 0; i < 8; i++) {\n" +
                "         color += texture2D(inputImageTexture, uv - vec2(float(i) * sliderValue * 0.01, 0.0));\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color / 8.0;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
