/*
 * Holds a camera manager and executor and produces a future for the list of camera ids. CameraTask
 * of kind 28 reads this manager's id list into a completer, or the exception if listing fails.
 */
package device;

import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

import app.channels.CallbackDispatcher;
import futures.AdapterFuture;
import util.FutureUtils;

public final class AvailabilityFetcher {
    public final CameraManager manager;
    public final Executor executor;

    public AvailabilityFetcher(CameraManager manager, Executor executor) {
        this.manager = manager;
        this.executor = executor;
    }

    public AdapterFuture fetch() {
        return FutureUtils.fromResolver(new CallbackDispatcher(15, this));
    }
}
