package glcore;

import android.opengl.GLES20;

/**
 * Base of the filters built with a mode: the shader gets the int uniform mode, fixed when the
 * filter is built, and the float uniform sliderValue, which setIntensity sets.
 */
public class ModeFilter extends SliderFilter {

    public ModeFilter(int mode) {
        this.mode = mode;
    }

    public final void setIntensity(float intensity) {
        sliderValue = intensity;
    }

    @Override
    public final void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1i(modeLocation, mode);
    }
    @Override
    public final void bindUniformLocations(){
        super.bindUniformLocations();
        modeLocation = GLES20.glGetUniformLocation(programId, "mode");
    }
    public final int mode;
    public int modeLocation;
}
