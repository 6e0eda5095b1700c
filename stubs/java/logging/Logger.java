/*
 * Stand-in for the premium-helper library's logger (the library is not served): hands out a
 * logger for one tag.
 */
package logging;

public final class Logger {
    private Logger() {
    }

    public static TaggedLogger tag(String tag) {
        return new TaggedLogger(tag);
    }
}
