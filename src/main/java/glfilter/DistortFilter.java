package glfilter;

import glcore.ModeFilter;

public final class DistortFilter extends ModeFilter {

    /**
     * Lens distortion: each point is sampled further from or nearer to the center by an amount
     * growing with the square of its distance. Mode 0 squeezes the edges like a wide lens
     * (barrel); mode 1 stretches them (pincushion). sliderValue sets the strength.
     */
    public DistortFilter(int mode)
    {
        super(mode);
        // At a corner, where the squared distance is 0.5, sliderValue 0.6 samples 24% further
        // out in mode 0 and 24% nearer in mode 1.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int mode;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 p = textureCoordinate - 0.5;\n" +
                "     highp float k = sliderValue * 0.8;\n" +
                "     if (mode == 1) {\n" +
                "         k = -k;\n" +
                "     }\n" +
                "     p *= 1.0 + k * dot(p, p);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, p + 0.5);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
