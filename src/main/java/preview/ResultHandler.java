/*
 * Receives one result object; CameraTest wraps it in a CallbackDispatcher.
 */
package preview;

public interface ResultHandler {
    void handle(Object result);
}
