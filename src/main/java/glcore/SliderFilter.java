package glcore;

import android.opengl.GLES20;

/**
 * Base of the filters whose shader reads the float uniform sliderValue, which the screen's
 * intensity bar sets.
 */
public class SliderFilter extends ShaderFilter {

    @Override
    public void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1f(sliderLocation, sliderValue);
    }
    @Override
    public void bindUniformLocations(){
        super.bindUniformLocations();
        sliderLocation = GLES20.glGetUniformLocation(programId, "sliderValue");
    }
    public float sliderValue = 0.5f;
    public int sliderLocation;
}
