package glfilter;

import glcore.SliderFilter;

public final class FadeFilter extends SliderFilter {

    /**
     * Fade: the frame is darkened toward black. sliderValue 0 leaves it as it is; each step of
     * the bar takes a little more light away, up to 96% at the end of the bar.
     */
    public FadeFilter()
    {
        super();
        // The darkening is sliderValue * 0.8, so the starting 0.6 keeps 52% of the light.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(color.rgb * (1.0 - min(sliderValue * 0.8, 1.0)), color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
