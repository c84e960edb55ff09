/*
 * Receives one result object; CameraTest wraps it in a CallbackDispatcher.
 */
package preview;

public interface SuccessHandler {
    void handle(Object result);
}
