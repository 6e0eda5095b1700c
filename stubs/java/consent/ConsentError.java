/*
 * Stand-in for the consent library's request error (the library is not served): a code and a
 * message.
 */
package consent;

public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
