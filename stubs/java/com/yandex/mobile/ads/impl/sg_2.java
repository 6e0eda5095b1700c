/*
 * Stand-in for an internal class of the Yandex ads library (not served): only its progress
 * listener.
 */
package com.yandex.mobile.ads.impl;

public final class sg_2 {
    private sg_2() {
    }

    public interface a_2 {
        void a(long total, long contentLength, long duration);
    }
}
