/*
 * Receives one flag saying whether a key event was handled.
 */
package app.channels;

public interface KeyResponder {
    void onHandled(boolean handled);
}
