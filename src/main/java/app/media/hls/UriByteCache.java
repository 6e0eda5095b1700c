/*
 * Caches byte arrays by Uri and keeps at most four of them. An insertion that makes a fifth entry
 * evicts the entry inserted earliest. Because accessOrder is false, reading an entry does not
 * refresh its place.
 */
package app.media.hls;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriByteCache extends LinkedHashMap<Uri, byte[]> {
    /** Maximum number of cache entries. */
    public final int maxSize;

    public UriByteCache(int initialCapacity) {
        super(initialCapacity, 1.0f, /* accessOrder= */ false);
        maxSize = 4;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<Uri, byte[]> eldest) {
        return size() > maxSize;
    }
}
