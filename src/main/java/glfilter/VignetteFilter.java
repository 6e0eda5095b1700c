package glfilter;

import glcore.ModeFilter;

public final class VignetteFilter extends ModeFilter {

    /**
     * Vignette: the frame fades toward its corners. Mode 0 darkens them to black; mode 1 washes
     * them out to white. sliderValue sets how strong the fade is.
     */
    public VignetteFilter(int mode)
    {
        super(mode);
        // The fade starts 0.2 from the center and is full at 0.75, beyond the corners' 0.71.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp float edge = smoothstep(0.2, 0.75, distance(textureCoordinate, vec2(0.5))) * clamp(sliderValue, 0.0, 1.0);\n" +
                "     lowp vec3 tint = vec3(0.0);\n" +
                "     if (mode == 1) {\n" +
                "         tint = vec3(1.0);\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(mix(color.rgb, tint, edge), color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
