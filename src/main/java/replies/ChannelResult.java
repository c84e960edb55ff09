/*
 * Reply sink for a channel call: a success value, an error with code and message, or not
 * implemented.
 */
package replies;

public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
