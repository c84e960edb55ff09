/*
 * Told when a session closes, receiving a callback as its argument.
 */
package device;

public interface SessionCallback {
    void onClosed(SessionCallback callback);
}
