package app.ui.adapter;

/**
 * Carries the host of the filter list to FilterAdapter: activity is the GlitchFilterActivity,
 * which FilterClickListener reads back to swap the picked filter into the activity's pipeline.
 */
public final class FilterHost {
    public final Object activity;

    public FilterHost(Object host) {
        activity = host;
    }
}
