package glfilter;

import glcore.SliderFilter;

public final class KaleidoscopeFilter extends SliderFilter {

    /**
     * Kaleidoscope: the frame around its center is cut into equal wedges, each showing the same
     * mirrored slice. sliderValue sets the number of wedges, 2 + floor(sliderValue * 8).
     */
    public KaleidoscopeFilter()
    {
        super();
        // sliderValue 0.5 and 0.6 both give 6 wedges; 1.2, the end of the bar, gives 11.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 p = textureCoordinate - 0.5;\n" +
                "     highp float segment = 6.2831853 / (2.0 + floor(sliderValue * 8.0));\n" +
                "     highp float angle = mod(atan(p.y, p.x), segment);\n" +
                "     angle = abs(angle - segment * 0.5);\n" +
                "     highp vec2 uv = 0.5 + length(p) * vec2(cos(angle), sin(angle));\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
