/*
 * Stand-in for the renderer library's preview view (the library is not served): it holds the
 * render pipeline and the fit helper, and shows nothing.
 */
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pipeline.GlRenderPipeline;

public class SurfaceFitView extends View {
    public final GlRenderPipeline renderPipeline = new GlRenderPipeline();
    public final FitHelper fitHelper = new FitHelper();

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlRenderPipeline getRenderPipeline() {
        return renderPipeline;
    }

    public int getPreviewWidth() {
        return getWidth();
    }

    public int getPreviewHeight() {
        return getHeight();
    }

    /** Asks for a new frame; nothing is drawn, so the view is only invalidated. */
    public void requestRender() {
        invalidate();
    }
}
