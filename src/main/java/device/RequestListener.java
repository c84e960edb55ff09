/*
 * Capture callback that finishes its future with the data of a completed capture. completer must
 * be set before the first completion, and later completions leave the value unchanged. Cancelled
 * captures complete nothing.
 */
package device;

import app.channels.CallbackDispatcher;
import camera.CaptureCallback;
import camera.CaptureData;
import futures.AdapterFuture;
import futures.FutureCompleter;
import util.FutureUtils;

public final class RequestListener extends CaptureCallback {
    public FutureCompleter completer;
    public final AdapterFuture future = FutureUtils.fromResolver(new CallbackDispatcher(17, this));

    @Override
    public void onCompleted(int id, CaptureData data) {
        completer.set(data);
    }
}
