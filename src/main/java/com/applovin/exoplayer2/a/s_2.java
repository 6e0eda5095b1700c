/*
 * Holds a variant number and implements several single-method interfaces, so one instance can
 * validate values or lists, parse JSON objects, dispatch a player timeout error, restore objects
 * from a Bundle, or forward callbacks. Only validate() and fromBundle() read the variant; every
 * other method behaves the same for all instances.
 */
package com.applovin.exoplayer2.a;

import android.os.Bundle;
import android.util.JsonReader;

import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.h.ac_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.m.o_2;

import db.JsonParsers;

import java.util.List;
import java.util.concurrent.TimeoutException;

import le.ListValidator;
import le.ValueValidator;

import x4.PlayerError;
import x4.PlayerEvents;
import x4.TimelineView;

public final class s_2 implements com.applovin.exoplayer2.l.p_2.b_2, h_2, g_2.a_2, TimelineView.Event, JsonParsers.ObjectParser, ValueValidator, ListValidator {
    // Selects which of the merged callback bodies runs.
    public final int c;

    @Override
    public final boolean validate(Object obj) {
        // Variants not listed fall to the default, which expects a Long, so a Double or String
        // passed there throws ClassCastException.
        switch (c) {
            case 6:
            case 8:
            case 10:
                long longValue = (Long) obj;
                return longValue >= 0;
            case 7:
            case 13:
            case 14:
            case 15:
            case 26:
            case 27:
                String str = (String) obj;
                // Only the empty string fails; a single space passes.
                return str.length() >= 1;
            case 23:
            case 24:
                double doubleValue = (Double) obj;
                // Inclusive unit interval: 1.0 passes, while 1.01 and -0.1 fail.
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            default:
                long rangedValue = (Long) obj;
                // Inclusive bounds: 360 passes, while 361 and -1 fail.
                return rangedValue >= 0 && rangedValue <= 360;
        }
    }

    @Override
    public final void dispatch(PlayerEvents.Listener listener) {
        // A new exception is built on every dispatch, so listeners never share one.
        TimeoutException timeoutException = new TimeoutException("Player release timed out.");
        listener.onPlayerError(new PlayerError(5, timeoutException, null, -1, null, 4, 1));
    }

    @Override
    public final boolean isValid(List list) {
        return list.size() >= 1;
    }

    public s_2(int variant) {
        c = variant;
    }

    @Override
    public final void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).c();
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        return JsonParsers.parseObject(jsonReader);
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // Variant 2 restores through ac_2; every other variant uses o_2.
        switch (c) {
            case 2:
                return ac_2.b(bundle);
            default:
                return o_2.b(bundle);
        }
    }

    @Override
    public final void invoke(Object obj, m_2 flags) {
        a_2.i0((b_2) obj, flags);
    }
}
