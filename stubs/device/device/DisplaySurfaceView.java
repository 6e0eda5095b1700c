/*
 * Stand-in for the device's display surfaces under Robolectric (its SurfaceView never gets a
 * surface): a shadow, registered for every run in robolectric.properties, whose holder hands out
 * a Surface and, when the view is attached, tells the holder's callbacks the surface exists, as
 * the window does on a device. The picture drawn on it goes nowhere.
 */
package device;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class DisplaySurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 320, 240);
    }

    /** The view's holder, with a surface that stays valid. */
    static class Holder extends FakeSurfaceHolder {
        private Surface surface;

        @Override
        public Surface getSurface() {
            if (surface == null) surface = new Surface(new SurfaceTexture(0));
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 320, 240);
        }
    }
}
