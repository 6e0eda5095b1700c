package glfilter;

import glcore.ModeFilter;

public final class InvertFilter extends ModeFilter {

    /**
     * Invert, mixed with the original by sliderValue. Mode 0 inverts the colours (each channel
     * becomes 1 minus itself); mode 1 inverts only the luminance, so dark turns light while the
     * hue stays.
     */
    public InvertFilter(int mode)
    {
        super(mode);
        // Mode 1 moves every channel by 1 - 2 * luminance: a pixel of luminance 0.2 is lifted
        // by 0.6.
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
                "     lowp vec3 inverted = 1.0 - color.rgb;\n" +
                "     if (mode == 1) {\n" +
                "         inverted = clamp(color.rgb + 1.0 - 2.0 * dot(color.rgb, W), 0.0, 1.0);\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(mix(color.rgb, inverted, clamp(sliderValue, 0.0, 1.0)), color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
