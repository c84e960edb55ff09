/*
 * Bundles one method-channel call with its result and target handler; dispatch hands the call and
 * result to that handler.
 */
package messaging;

import channel.ChannelCall;
import replies.ChannelResult;

public final class MessageTask {
    public final CallHandler handler;
    public final ChannelCall call;
    public final ChannelResult result;

    public MessageTask(CallHandler handler, ChannelCall call, ChannelResult result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    public void dispatch() {
        handler.onMethodCall(call, result);
    }
}
