/*
 * Wraps one object used two ways: invoke() forwards it with the call's argument to a static
 * helper, and a() runs it as a consent callback when an account-delete request comes back with a
 * fixed result code.
 */
package com.applovin.exoplayer2.a;

import android.os.Bundle;

import bh.ConsentCallback;

import x4.ResultDispatcher;

public final class r_2 implements com.applovin.exoplayer2.l.p_2.a_2, ResultDispatcher.Listener, androidx.fragment.app.l0_2 {
    public final Object c;

    @Override
    public final void a(Bundle bundle, String requestKey) {
        ConsentCallback action = (ConsentCallback) c;
        if ("REQUEST_ACCOUNT_DELETE".equals(requestKey) && bundle.getInt("RESULT") == 13627834) {
            action.invoke();
        }
    }

    public r_2(Object target) {
        c = target;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.I((b_2.a_2) c, (b_2) obj);
    }
}
