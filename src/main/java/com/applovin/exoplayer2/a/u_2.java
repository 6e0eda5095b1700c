/*
 * Carries two objects and a variant number for use as several callback types. execute() reads them
 * as an uploader and a map from keys to counts, records each count in the uploader's metrics store
 * as events dropped for an invalid payload under that key, and returns null. invoke() forwards the
 * pair and its argument to one of three static helpers chosen by c.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.yandex.mobile.ads.impl.dc0;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

import java.util.Map;

import p4.DroppedEvents;

import s4.Uploader;

import u4.SynchronizationGuard;

public final class u_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection, r80.a_2 {
    // Selects which of the merged callback bodies invoke() runs.
    public final int c;
    public final Object d;
    public final Object e;

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) d;
        Map<String, Integer> counts = (Map<String, Integer>) e;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // A null count would throw NullPointerException on unboxing and stop the loop, leaving
            // earlier entries already recorded.
            long count = entry.getValue().intValue();
            uploader.metricsStore.recordDroppedEvent(count, DroppedEvents.Reason.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    public u_2(Object first, int variant, Object second) {
        c = variant;
        d = first;
        e = second;
    }

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.E((b_2.a_2) d, (String) e, (b_2) obj);
                return;
            case 1:
                a_2.j0((b_2.a_2) d, (e_2) e, (b_2) obj);
                return;
            default:
                kn.O((x8_2.a_2) d, (dc0) e, (x8_2) obj);
                return;
        }
    }
}
