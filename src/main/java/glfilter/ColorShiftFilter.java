package glfilter;

import glcore.ModeFilter;

public final class ColorShiftFilter extends ModeFilter {

    /**
     * Colour shift: the red, green and blue channels are rotated into one another and mixed
     * with the original by sliderValue. Mode 0 takes each channel from the next one (red from
     * green, green from blue, blue from red); mode 1 takes it from the previous one.
     */
    public ColorShiftFilter(int mode)
    {
        super(mode);
        // sliderValue 1.0 and above gives the full swap; 0.5 mixes half of it in.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec3 shifted = color.gbr;\n" +
                "     if (mode == 1) {\n" +
                "         shifted = color.brg;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(mix(color.rgb, shifted, clamp(sliderValue, 0.0, 1.0)), color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
