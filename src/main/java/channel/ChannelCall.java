/*
 * Immutable method-channel call: the method name and its untyped arguments.
 */
package channel;

public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
