package glcore;

import android.opengl.GLES20;

/**
 * Base of the animated slider filters: the shader also gets the float uniform offset, the
 * seconds on a clock that starts again every 20 seconds.
 */
public class ClockFilter extends SliderFilter {

    @Override
    public final void uploadUniforms(){
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
    }
    @Override
    public final void bindUniformLocations(){
        super.bindUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programId, "offset");
    }
    @Override
    public final void updateElapsed(){
        super.updateElapsed();
        float elapsed = (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock every 20 seconds
        if(elapsed>=20){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = elapsed ;
    }
    public int offsetLocation;
    public float elapsedSeconds;
    public long startTime = System.currentTimeMillis();
}
