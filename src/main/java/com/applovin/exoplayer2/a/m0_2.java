package com.applovin.exoplayer2.a;

/**
 * Carries the host of the filter list to FilterAdapter: c is the GlitchFilterActivity, which
 * FilterClickListener reads back to swap the picked filter into the activity's pipeline.
 */
public final class m0_2 {
    public final Object c;

    public m0_2(Object host) {
        c = host;
    }
}
