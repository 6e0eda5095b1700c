package glfilter;

import glcore.ModeFilter;

public final class PixelateFilter extends ModeFilter {

    /**
     * Pixelate: the frame is sampled once per cell, at the cell's center. Mode 0 uses square
     * cells (in texture units); mode 1 only cuts columns, so rows keep their detail.
     * sliderValue sets the cell size.
     */
    public PixelateFilter(int mode)
    {
        super(mode);
        // The cell is 0.005 + sliderValue * 0.04 of the frame: 0.029 at sliderValue 0.6, about
        // 34 cells across.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp float size = 0.005 + sliderValue * 0.04;\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     uv.x = (floor(uv.x / size) + 0.5) * size;\n" +
                "     if (mode == 0) {\n" +
                "         uv.y = (floor(uv.y / size) + 0.5) * size;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
