package app.glfilter;

import glcore.ClockFilter;

public final class EchoFilter extends ClockFilter {

    /**
     * Echo: three fading copies of the frame, each a little larger around the center,
     * are laid over it. The spread breathes with the clock, and sliderValue sets how far apart the
     * copies are.
     */
    public EchoFilter()
    {
        super();
        // Copy i is scaled by 1 - i*spread and weighted 0.5^i; the weights 1, 0.5, 0.25, 0.125
        // sum to 1.875, which the result is divided by.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float spread = sliderValue * 0.05 * (1.0 + sin(offset * 3.0)) * 0.5;\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, uv);\n" +
                "     lowp float weight = 1.0;\n" +
                "     for (int i = 1; i < 4; i++) {\n" +
                "         weight *= 0.5;\n" +
                "         color += weight * texture2D(inputImageTexture, 0.5 + (uv - 0.5) * (1.0 - float(i) * spread));\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color / 1.875;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
