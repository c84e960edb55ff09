/*
 * Handles a method-channel call and answers it through the given result.
 */
package messaging;

public interface CallHandler {
    void onMethodCall(channel.ChannelCall call, replies.ChannelResult result);
}
