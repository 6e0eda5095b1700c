package glfilter;

import glcore.ClockFilter;

public final class TrailFilter extends ClockFilter {

    /**
     * Trail: five fading copies of the frame lag behind it along a direction that turns round
     * once every 2 pi seconds of the clock, like a motion trail. sliderValue sets the gap
     * between copies.
     */
    public TrailFilter()
    {
        super();
        // Each copy weighs 0.6 of the one before; the sum is divided by the total weight, about
        // 2.2.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp vec2 dir = vec2(cos(offset), sin(offset)) * sliderValue * 0.015;\n" +
                "     lowp vec4 color = texture2D(inputImageTexture, uv);\n" +
                "     lowp float weight = 1.0;\n" +
                "     lowp float total = 1.0;\n" +
                "     for (int i = 1; i < 6; i++) {\n" +
                "         weight *= 0.6;\n" +
                "         total += weight;\n" +
                "         color += weight * texture2D(inputImageTexture, uv - dir * float(i));\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color / total;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }
}
