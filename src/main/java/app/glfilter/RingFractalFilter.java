/*
 * Overlays animated concentric rings and a turbulent pattern on the image, both built from the
 * image's own red channel. The constructor sets the shader. bindUniformLocations binds offset and,
 * under the sliderLocation field, the touchX uniform, so sliderValue controls the rings.
 * uploadUniforms pushes elapsedSeconds and sliderValue each frame, and updateElapsed runs the
 * clock from startTime.
 */
package app.glfilter;

import android.opengl.GLES20;
import glcore.ShaderFilter;

public final class RingFractalFilter extends ShaderFilter {

    public RingFractalFilter()
    {
        super();
        // noise samples the input texture's red channel at x*0.0125, so the pattern depends on the
        // image. fbm adds five samples of |noise-0.5|*2, halving the weight and doubling p at each
        // step. dualfbm displaces p by two fbm values drifting in opposite directions over time,
        // then evaluates fbm on p turned by makem2(time*0.2). circ is periodic in log radius,
        // which produces the rings. p runs from -2 to 2 and is divided by exp of time*10 wrapped
        // to pi, a looping zoom from 1 to about 23. The final colour is 1/rz, multiplied into the
        // source pixel.
        fragmentShader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp int isActive;\n" +
                "#define iResolution vec2(1.0,1.0)\n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
                "#define time offset*0.15\n" +
                "#define tau 6.2831853\n" +
                "mat2 makem2(in float theta){float c = cos(theta);float s = sin(theta);return mat2(c,-s,s,c);}\n" +
                "float noise( in vec2 x ){return texture2D(inputImageTexture, x*.0125).x;}\n" +
                "\n" +
                "float fbm(in vec2 p)\n" +
                "{\n" +
                "float z=1.;\n" +
                "float rz = 0.;\n" +
                "vec2 bp = p;\n" +
                "for (float i= 1.;i < 6.;i++)\n" +
                "{\n" +
                "rz+= abs((noise(p)-0.5)*2.)/z;\n" +
                "z = z*2.;\n" +
                "p = p*2.;\n" +
                "}\n" +
                "return rz;\n" +
                "}\n" +
                "\n" +
                "float dualfbm(in vec2 p)\n" +
                "{\n" +
                "    //get two rotated fbm calls and displace the domain\n" +
                "vec2 p2 = p*.7;\n" +
                "vec2 basis = vec2(fbm(p2-time*1.6),fbm(p2+time*1.7));\n" +
                "basis = (basis-.5)*.2;\n" +
                "p += basis;\n" +
                "\n" +
                "//coloring\n" +
                "return fbm(p*makem2(time*0.2));\n" +
                "}\n" +
                "\n" +
                "float circ(vec2 p) \n" +
                "{\n" +
                "float r = length(p);\n" +
                "r = log(sqrt(r));\n" +
                "return abs(mod(r*4.,tau)-3.14)*3.+.2;\n" +
                "\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "vec2 p = textureCoordinate.xy / iResolution.xy-0.5;\n" +
                "p.x *= iResolution.x/iResolution.y;\n" +
                "p*=4.;\n" +
                "float rz = dualfbm(p);\n" +
                "//rings\n" +
                "p /= exp(mod(time*10.,3.14159));\n" +
                "rz *= pow(abs((touchX-circ(p))),touchX);\n" +
                "//final color\n" +
                "vec3 col = vec3(1.,1.,1.)/rz;\n" +
                "col=pow(abs(col),vec3(.99));\n" +
                "vec4 ocol = texture2D(inputImageTexture, textureCoordinate.xy / iResolution.xy);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(col,1.) * ocol;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";
    }

    @Override
    public final void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        // The slider's value shapes the rings through touchX: the ring factor is
        // pow(|touchX-circ(p)|, touchX), so at 0 it is 1 and no rings show.
        GLES20.glUniform1f(sliderLocation, sliderValue);
    }
    @Override
    public final void bindUniformLocations(){
        super.bindUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programId, offsetName);
        // Binding sliderLocation to touchX rather than sliderValue makes the sliderValue field
        // drive the ring exponent.
        sliderLocation = GLES20.glGetUniformLocation(programId, "touchX");
    }
    @Override
    public final void updateElapsed(){
        super.updateElapsed();
        // Restarting at 20 s drops time (offset*0.15) from 3.0 back to 0, so the ring zoom and the
        // fbm drift jump at that frame.
        float elapsed = (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock every 20 seconds
        if(elapsed>=20){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = elapsed ;
    }
    public final String offsetName = "offset";
    public float sliderValue = 0.5f;
    public int offsetLocation;
    public int sliderLocation;
    public float elapsedSeconds;
    public long startTime = System.currentTimeMillis();
}
