/*
 * Holds a target, an exception and a variant; invoke() hands all three, plus the call's argument,
 * to one of two static helpers.
 */
package com.applovin.exoplayer2.a;

import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

public final class x0_2 implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
    // Selects which of the merged callback bodies invoke() runs.
    public final int c;
    public final Object e;
    public final Exception d;

    /**
     * Here the variant comes last, unlike the middle position the other holders use.
     */
    public x0_2(Object target, Exception exception, int variant) {
        c = variant;
        e = target;
        d = exception;
    }

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.o((b_2.a_2) e, d, (b_2) obj);
                return;
            default:
                kn.C((x8_2.a_2) e, d, (x8_2) obj);
                return;
        }
    }
}
