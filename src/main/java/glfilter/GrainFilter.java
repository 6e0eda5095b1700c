package glfilter;

import glcore.ClockFilter;

public final class GrainFilter extends ClockFilter {

    /**
     * Film grain: every pixel gets a random brightness change that is drawn again each frame
     * from the clock. sliderValue sets how strong the grain is.
     */
    public GrainFilter()
    {
        super();
        // The noise lies in [-0.5, 0.5) and is scaled by sliderValue * 0.5, so 0.6 moves a
        // pixel by at most 0.15.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     highp float noise = rand(textureCoordinate + fract(offset)) - 0.5;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(color.rgb + noise * sliderValue * 0.5, color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
