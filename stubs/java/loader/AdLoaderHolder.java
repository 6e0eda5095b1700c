/*
 * Stand-in for the premium-helper library's ad loader holder (the library is not served): a store
 * that keeps each request with its parameters, and a scheduler. There is no ad network here, so
 * a scheduled request only goes to Logcat.
 */
package loader;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import request.AdRequest;
import request.AdRequestParams;

public final class AdLoaderHolder {
    public final Store store = new Store();
    public final Scheduler scheduler = new Scheduler();

    public static final class Store {
        public final Map<AdRequest, AdRequestParams> requests = new HashMap<>();

        public void persist(AdRequest request, AdRequestParams params) {
            requests.put(request, params);
        }
    }

    public static final class Scheduler {
        public void schedule(AdRequest request, int attempt) {
            Log.d("AdLoaderHolder", "attempt " + attempt + " not run: no ad network");
        }
    }
}
