/*
 * Wraps one object that each method casts to a different type: a player state snapshot whose state
 * and reason go to a listener, an argument for building a progressive media extractor, or a target
 * forwarded with the callback argument. Calling a method that does not match the wrapped object's
 * type throws ClassCastException at the cast.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.e.l_2;

import x4.PlayerEvents;
import x4.PlayerState;
import x4.TimelineView;

public final class z0_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.h.s_2.a_2, TimelineView.Event {
    public final Object c;

    @Override
    public final void dispatch(PlayerEvents.Listener listener) {
        PlayerState.Snapshot snapshot = (PlayerState.Snapshot) c;
        listener.onStateChanged(snapshot.state, snapshot.reason);
    }

    public z0_2(Object target) {
        c = target;
    }

    @Override
    public final com.applovin.exoplayer2.h.s_2 createProgressiveMediaExtractor() {
        return com.applovin.exoplayer2.h.u_2.a_2.b((l_2) c);
    }

    @Override
    public final void invoke(Object obj) {
        a_2.q((b_2.a_2) c, (b_2) obj);
    }
}
