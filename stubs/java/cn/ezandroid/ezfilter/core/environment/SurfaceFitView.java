/*
 * Stand-in for the renderer library's preview view (the library is not served), with the member
 * names the screen calls: it holds the render pipeline o and the fit helper p, and shows nothing.
 */
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pipeline.GlRenderPipeline;

public class SurfaceFitView extends View {
    public final GlRenderPipeline o = new GlRenderPipeline();
    public final a_2 p = new a_2();

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlRenderPipeline getRenderPipeline() {
        return o;
    }

    public int getPreviewWidth() {
        return getWidth();
    }

    public int getPreviewHeight() {
        return getHeight();
    }

    /** Asks for a new frame; nothing is drawn, so the view is only invalidated. */
    public void b() {
        invalidate();
    }
}
