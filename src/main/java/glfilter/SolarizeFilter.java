package glfilter;

import glcore.ModeFilter;

public final class SolarizeFilter extends ModeFilter {

    /**
     * Solarize: tones at or above a threshold are inverted, as on over-exposed film. Mode 0
     * tests each channel on its own; mode 1 tests the luminance and inverts the whole pixel. A
     * higher sliderValue lowers the threshold, 1 - sliderValue.
     */
    public SolarizeFilter(int mode)
    {
        super(mode);
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main()\n" +
                "{\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp float threshold = 1.0 - clamp(sliderValue, 0.0, 1.0);\n" +
                "     lowp vec3 result = mix(color.rgb, 1.0 - color.rgb, step(vec3(threshold), color.rgb));\n" +
                "     if (mode == 1) {\n" +
                "         result = mix(color.rgb, 1.0 - color.rgb, step(threshold, dot(color.rgb, W)));\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(result, color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
