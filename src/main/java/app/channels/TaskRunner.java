package app.channels;

import camera.CameraTask;

import util.FontFiles;
import util.LoaderCallback;
import util.MetadataReader;
import util.StateChecks;

import processing.OutputMap;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.provider.FontsContract;
import android.util.Log;

import androidx.lifecycle.LifecycleRegistry;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import device.InternalState;
import device.OpenRetry;
import device.ReopenTask;
import device.RequestBatcher;
import device.SessionCallback;

import fontrequest.FontRequestLoader;

// A runnable whose work is selected by kind.
public final class TaskRunner implements Runnable {
    /**
     * The kind selects the work done in run, and target is cast to the type that kind expects.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the kind 19 disconnect task, which replies to pluginResult.
     */
    public TaskRunner(bluetooth.PrinterPlugin plugin, bridge.PluginResult pluginResult) {
        this.kind = 19;
        this.target = pluginResult;
    }

    /**
     * Does nothing if no callback is set. Otherwise it reports onLoaded or onFailed to the
     * callback still set at that point, then calls cleanUp on either path.
     */
    private final void loadEmojiFonts() {
        FontRequestLoader loader = (FontRequestLoader) this.target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        // Fetching and building run outside the lock. Only callback access is synchronized.
        try {
            fontdata.FontEntry font = loader.fetchFonts();
            int resultCode = font.resultCode;
            if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized (loader.lock) {
                }
            }
            // Any nonzero result code is thrown into the catch below and reported through
            // onFailed.
            if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            ValueHolder metadata;
            try {
                // Each Trace section ends in a finally block, so begin and end stay balanced even
                // when building throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                emoji.FontLoader fontLoader = loader.fontLoader;
                Context context = loader.context;
                fontLoader.getClass();
                fontdata.FontEntry[] entries = {font};
                Typeface typeface = fonts.TypefaceHelper.IMPL.createFromFonts(context, entries, 0);
                MappedByteBuffer buffer = FontFiles.mapFile(loader.context, font.uri);
                // A missing buffer or typeface aborts the load and is reported as a failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new ValueHolder(typeface, MetadataReader.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            synchronized (loader.lock) {
                // The callback is read again under the lock, because it may have been cleared
                // while the fonts loaded.
                LoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable throwable) {
            synchronized (loader.lock) {
                LoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((NodeHost) ((ListenerAdapter) this.target).payload).getClass();
                return;
            }
            case 1:
                ((Refresher) this.target).refresh();
                return;
            case 2: {
                OpenRetry openRetry = (OpenRetry) this.target;
                // Retries only while the camera is pending or erroring. In any other state the
                // retry is stale and is dropped.
                if (openRetry.camera.state == InternalState.PENDING_OPEN || openRetry.camera.state == InternalState.OPENING_WITH_ERROR) {
                    openRetry.camera.tryOpen(false);
                }
                return;
            }
            case 3: {
                io.flutter.plugin.platform.i_2 platformHolder = (io.flutter.plugin.platform.i_2) this.target;
                // Closes only a camera that is still OPENED.
                if (platformHolder.camera.state == InternalState.OPENED) {
                    platformHolder.camera.closeInternal();
                }
                return;
            }
            case 4: {
                ((futures.AdapterFuture) this.target).cancel(true);
                return;
            }
            case 5: {
                ((futures.FutureCompleter) this.target).set(null);
                return;
            }
            case 6: {
                ((ScheduledFuture) this.target).cancel(true);
                return;
            }
            case 7:
                ((processing.SurfaceOutput) this.target).close();
                return;
            case 8: {
                processing.SurfaceHandle surfaceHandle = (processing.SurfaceHandle) this.target;
                // The flag is set before checkState so the check sees the released state.
                surfaceHandle.released = true;
                surfaceHandle.checkState();
                return;
            }
            case 9: {
                // Outputs may be null, in which case nothing is invalidated.
                OutputMap map = ((NodeHost) this.target).outputs;
                if (map != null) {
                    for (processing.OutputEdge edge : map.values()) {
                        edge.invalidate();
                    }
                }
                return;
            }
            case 10: {
                surfaces.SurfaceSlot surfaceSlot = (surfaces.SurfaceSlot) this.target;
                surfaceSlot.released = true;
                surfaceSlot.checkState();
                return;
            }
            case 11: {
                OutputMap map = ((camera.OutputRouter) this.target).outputs;
                if (map != null) {
                    for (processing.OutputEdge edge : map.values()) {
                        edge.invalidate();
                    }
                }
                return;
            }
            case 12: {
                scopes.ScopeSession session = (scopes.ScopeSession) this.target;
                // Detaches first, then dispatches. Null keys means every registered entry is
                // dispatched. Keys no longer registered are skipped.
                session.detach();
                scopes.ScopeRegistry scopeRegistry = session.scopeRegistry;
                Set keys = session.keys;
                synchronized (scopeRegistry.lock) {
                    for (Iterator iterator = (keys == null ? scopeRegistry.entries.keySet() : keys).iterator(); iterator.hasNext();) {
                        scopes.ScopeKey key = (scopes.ScopeKey) iterator.next();
                        if (scopeRegistry.entries.containsKey(key)) {
                            scopeRegistry.dispatch(scopeRegistry.entries.get(key));
                        }
                    }
                }
                return;
            }
            case 13: {
                ((handlers.CallbackHolder) this.target).getClass();
                return;
            }
            case 14:
                ((messaging.MessageTask) this.target).dispatch();
                return;
            case 15: {
                androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) this.target;
                LifecycleRegistry lifecycleRegistry = owner.registry;
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            case 16: {
                jobs.JobWatcher watcher = (jobs.JobWatcher) this.target;
                try {
                    // Poll the job on the main thread every 200 ms until it finishes or the attempts run out.
                    boolean[] running = {true};
                    // 3000 attempts at 200 ms each gives a timeout of about 600 s. running is an
                    // array so the posted task can write the flag.
                    int remaining = 3000;
                    while (running[0]) {
                        new Handler(Looper.getMainLooper()).post(new CameraTask(14, watcher, running));
                        if (--remaining <= 0) {
                            throw new Exception("Timeout waiting for the job to finish");
                        }
                        if (running[0]) {
                            Thread.sleep(200L);
                        }
                    }
                } catch (Exception e) {
                    // A timeout or interrupt is reported on the main thread. worker is cleared on
                    // both paths.
                    new Handler(Looper.getMainLooper()).post(new CameraTask(15, watcher, e));
                }
                watcher.worker = null;
                return;
            }
            case 17:
                ((preview.CameraSession) this.target).busy = false;
                return;
            case 18:
                ((io.flutter.plugin.platform.l_2) this.target).c(false);
                return;
            case 19: {
                bridge.PluginResult pluginResult = (bridge.PluginResult) this.target;
                try {
                    bluetooth.PrinterConnection connection = bluetooth.PrinterPlugin.connection;
                    OutputStream stream = connection.output;
                    // The output is flushed, then output, input and socket close in that order.
                    try {
                        stream.flush();
                        stream.close();
                        connection.input.close();
                        connection.socket.close();
                    } catch (IOException ioException) {
                        // An IOException while closing is only printed. The connection is still
                        // cleared and success is still reported.
                        ioException.printStackTrace();
                        try {
                            connection.socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    bluetooth.PrinterPlugin.connection = null;
                    pluginResult.success(Boolean.TRUE);
                } catch (Exception e) {
                    // A missing connection or any other failure is reported as
                    // disconnection_error.
                    Log.e("BThermalPrinterPlugin", e.getMessage(), e);
                    pluginResult.error("disconnection_error", e.getMessage(), bluetooth.PrinterPlugin.stackTraceOf(e));
                }
                return;
            }
            case 20:
                ((replies.ChannelResult) this.target).notImplemented();
                return;
            case 21:
                ((CameraDevice) this.target).close();
                return;
            case 22: {
                ReopenTask reopenTask = (ReopenTask) this.target;
                if (!reopenTask.cancelled) {
                    // Asserts that the camera is reopening, and throws otherwise. A cancelled task
                    // does nothing.
                    StateChecks.checkState(null, reopenTask.scheduler.camera.state == InternalState.REOPENING || reopenTask.scheduler.camera.state == InternalState.REOPENING_QUIRK);
                    if (reopenTask.scheduler.isRetryAllowed()) {
                        reopenTask.scheduler.camera.openDirect(true);
                    } else {
                        reopenTask.scheduler.camera.tryOpen(true);
                    }
                }
                return;
            }
            case 23: {
                RequestBatcher batcher = (RequestBatcher) this.target;
                synchronized (batcher.lock) {
                    if (!batcher.pending.isEmpty()) {
                        try {
                            batcher.submit(batcher.pending);
                        } finally {
                            // pending is cleared even when submit throws, so a failing batch is
                            // not resubmitted.
                            batcher.pending.clear();
                        }
                    }
                }
                return;
            }
            case 24:
                // Each callback receives itself as the argument.
                for (SessionCallback callback : (LinkedHashSet<SessionCallback>) this.target) {
                    callback.onClosed(callback);
                }
                return;
            case 25: {
                queues.SerialExecutor serialExecutor = (queues.SerialExecutor) this.target;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue<Runnable> queue = serialExecutor.queue;
                AtomicBoolean running = serialExecutor.running;
                // compareAndSet lets only one pass drain at a time. Each pass runs at most one
                // task, then reschedules itself if more are queued. The check in finally picks up
                // tasks added while this pass held the flag.
                if (running.compareAndSet(false, true)) {
                    try {
                        Runnable runnable = queue.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    } finally {
                        running.set(false);
                        if (!queue.isEmpty()) {
                            executor.execute(new TaskRunner(25, serialExecutor));
                        }
                    }
                }
                return;
            }
            case 26:
                ((access.AvailabilityCallbackWrapper) this.target).callback.onCameraAccessPrioritiesChanged();
                return;
            case 27:
                loadEmojiFonts();
                return;
            case 28:
                ((engine.EngineHolder) this.target).engine.nativeBridge.prefetchDefaultFontManager();
                return;
            default: {
                // The completer is set once and then cleared, so later runs do nothing.
                pending.PendingRequest request = (pending.PendingRequest) this.target;
                futures.FutureCompleter completer = request.completer;
                if (completer != null) {
                    completer.set(null);
                    request.completer = null;
                }
                return;
            }
        }
    }
}
