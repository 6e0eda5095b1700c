package glfilter;

import glcore.ShaderFilter;

public final class DefaultFilter extends ShaderFilter {

    /**
     * The plain frame, drawn unchanged. The screen shows it while no filter is picked, so it
     * has no value to set.
     */
    public DefaultFilter()
    {
        super();
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main()\n" +
                "{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
    }
}
