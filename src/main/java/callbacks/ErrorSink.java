/*
 * Callback that accepts one error message as plain text.
 */
package callbacks;

public interface ErrorSink {
    void report(String message);
}
