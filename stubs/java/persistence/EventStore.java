/*
 * Stand-in for the event transport library's event store (the library is not served): its
 * default encoding, the cursor function type and one metadata entry.
 */
package persistence;

import encoding.PayloadEncoding;

public final class EventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding();

    private EventStore() {
    }

    public interface CursorFunction {
        Object apply(Object cursor);
    }

    /** One name and value pair stored with an event. */
    public static final class Metadata {
        public final String name;
        public final String value;

        public Metadata(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
