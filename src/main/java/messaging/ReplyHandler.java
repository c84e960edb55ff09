/*
 * Callback contract that receives one reply object when an operation succeeds.
 */
package messaging;

public interface ReplyHandler {
    void onSuccess(Object reply);
}
