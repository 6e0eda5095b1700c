/*
 * Stand-in for the Yandex ads library's download progress listener (the library is not served).
 */
package com.yandex.mobile.ads.impl;

public interface DownloadProgressListener {
    void onProgress(long total, long contentLength, long duration);
}
