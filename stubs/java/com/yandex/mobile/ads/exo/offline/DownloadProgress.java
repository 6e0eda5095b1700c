/*
 * Stand-in for an internal download class of the Yandex ads library (not served): it keeps the
 * last progress reported to it.
 */
package com.yandex.mobile.ads.exo.offline;

public final class DownloadProgress {
    public long total;
    public long contentLength;
    public long duration;

    public static void update(DownloadProgress owner, long total, long contentLength, long duration) {
        owner.total = total;
        owner.contentLength = contentLength;
        owner.duration = duration;
    }
}
