/*
 * Owns a camera registry, an executor and a single-thread runner; shutdown returns a future built
 * by a dispatcher bound to this runtime.
 */
package imaging;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.channels.CallbackDispatcher;
import camera.CameraRegistry;

public final class CameraRuntime {
    public final Runner runner = new Runner();
    public final CameraRegistry repository = new CameraRegistry();
    public final Executor executor;

    public CameraRuntime(Executor executor) {
        this.executor = executor;
    }

    public futures.AdapterFuture shutdown() {
        return util.FutureUtils.fromResolver(new CallbackDispatcher(0, this));
    }

    public static final class Runner {
        public final ExecutorService service = Executors.newSingleThreadExecutor();

        public void stop() {
            // Refuses new submissions; tasks already submitted still run.
            service.shutdown();
        }
    }
}
