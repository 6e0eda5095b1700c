/*
 * Packs two objects and a variant number into one instance that serves several callback
 * interfaces. execute() reads the pair as an uploader and an ad request and returns whether the
 * uploader's event store has pending events for that request. a() and invoke() pass the stored
 * pair plus the call's argument to static helpers, and invoke() picks its helper by c.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.yandex.mobile.ads.impl.h01;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r10;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.t10;
import com.yandex.mobile.ads.impl.x8_2;
import com.yandex.mobile.ads.impl.ym;

import m4.AdRequest;

import s4.Uploader;

import u4.SynchronizationGuard;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection, t10.a_2, r80.a_2 {
    // Selects which of the merged callback bodies invoke() runs.
    public final int c;
    public final Object d;
    public final Object e;

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) d;
        AdRequest request = (AdRequest) e;
        return uploader.eventStore.hasPendingEventsFor(request);
    }

    /**
     * The variant is the middle argument; first goes to d and second to e.
     */
    public p_2(Object first, int variant, Object second) {
        c = variant;
        d = first;
        e = second;
    }

    @Override
    public final void a(r10 result) {
        h01.d((h01) d, (h01.a_2) e, result);
    }

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.R((b_2.a_2) d, (e_2) e, (b_2) obj);
                return;
            default:
                kn.e0((x8_2.a_2) d, (ym) e, (x8_2) obj);
                return;
        }
    }
}
