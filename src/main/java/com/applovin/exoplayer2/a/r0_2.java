/*
 * Packs two objects and a variant number into one instance that serves several callback
 * interfaces. execute() reads the pair as an uploader and an ad request and returns the batch that
 * the uploader's event store loads for that request. invoke() forwards the pair and the call's
 * argument to a static helper chosen by c.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

import m4.AdRequest;

import s4.Uploader;

import u4.SynchronizationGuard;

public final class r0_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection, r80.a_2 {
    // Selects which of the merged callback bodies invoke() runs.
    public final int c;
    public final Object d;
    public final Object e;

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) d;
        AdRequest request = (AdRequest) e;
        return uploader.eventStore.loadBatch(request);
    }

    public r0_2(Object first, int variant, Object second) {
        c = variant;
        d = first;
        e = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Variant 0 takes the first helper; any other value takes the default.
        switch (c) {
            case 0:
                a_2.s((b_2.a_2) d, (e_2) e, (b_2) obj);
                return;
            default:
                kn.Y((x8_2.a_2) d, (Exception) e, (x8_2) obj);
                return;
        }
    }
}
