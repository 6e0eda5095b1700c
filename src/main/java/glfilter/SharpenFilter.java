package glfilter;

import glcore.ModeFilter;

public final class SharpenFilter extends ModeFilter {

    /**
     * Sharpen: the difference between a pixel and its four neighbours (a Laplacian) marks the
     * edges. Mode 0 adds it back to the frame to sharpen it; mode 1 shows only the edges,
     * bright on black. sliderValue sets the strength.
     */
    public SharpenFilter(int mode)
    {
        super(mode);
        // px is about one texel of a 500 pixel wide frame; larger frames get a slightly wider
        // kernel.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec2 px = vec2(0.002, 0.002);\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, uv);\n" +
                "     lowp vec3 around = texture2D(inputImageTexture, uv + vec2(px.x, 0.0)).rgb + texture2D(inputImageTexture, uv - vec2(px.x, 0.0)).rgb\n" +
                "             + texture2D(inputImageTexture, uv + vec2(0.0, px.y)).rgb + texture2D(inputImageTexture, uv - vec2(0.0, px.y)).rgb;\n" +
                "     lowp vec3 edges = color.rgb * 4.0 - around;\n" +
                "     lowp vec3 result = color.rgb + edges * sliderValue * 2.0;\n" +
                "     if (mode == 1) {\n" +
                "         result = abs(edges) * sliderValue * 4.0;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(clamp(result, 0.0, 1.0), color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
