package app.channels;

import camera.CameraRegistry;
import camera.CameraUnit;
import camera.ImageAvailableListener;
import camera.ImageSource;

import util.ExecutorProvider;
import util.FutureUtils;
import util.Logger;
import util.PrinterFinder;
import util.ThreadChecks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.lottix.app.MainActivity;

import io.flutter.view.TextureRegistry.SurfaceProducer;

import java.util.Map;

import device.AvailabilityFetcher;
import device.ZslControl;

import org.json.JSONException;
import org.json.JSONObject;

import imaging.CameraRuntime;
import imaging.ImageBuffer;
import imaging.ImageFrame;
import imaging.OutputInfo;
import imaging.OutputListener;
import imaging.SurfaceOrder;
import imaging.SurfaceRequestHandler;

import replies.ChannelResult;

// One callback object whose behaviour is selected by kind.
public final class CallbackDispatcher implements ImageAvailableListener, futures.FutureResolver, chain.FutureTransform, messaging.CallHandler, SurfaceRequestHandler, tasks.SuccessListener, tasks.FailureListener, tasks.CompleteListener, OutputListener, messaging.ReplyHandler {
    /**
     * The kind picks which interface behaviour runs, and target is cast to the type that kind
     * expects. A kind paired with the wrong target type fails with ClassCastException only when
     * the callback fires.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the kind 7 surface provider, whose target is the producer that provideSurface resizes
     * and hands out.
     */
    public CallbackDispatcher(preview.CameraSession session, SurfaceProducer surfaceProducer) {
        this.kind = 7;
        this.target = surfaceProducer;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 8 routes to a SuccessHandler, and every other kind treats the target as a
        // ResultHandler.
        switch (this.kind) {
            case 8:
                ((preview.SuccessHandler) this.target).handle(obj);
                return;
            default:
                ((preview.ResultHandler) this.target).handle(obj);
                return;
        }
    }

    @Override
    public final async.ObservableFuture apply(Object obj) {
        return ((lambdas.FutureFactory) this.target).create(obj);
    }

    @Override
    public final void onComplete(tasks.Task task) {
        // The resource is closed whenever the task completes, whatever its outcome. A null task
        // throws before close is reached.
        resources.ClosableResource resource = (resources.ClosableResource) this.target;
        checks.NullChecks.checkParameter(task, "it");
        resource.close();
    }

    @Override
    public final void onOutput(OutputInfo info) {
        ((OutputListener) this.target).onOutput(info);
    }

    @Override
    public final void provideSurface(SurfaceOrder request) {
        SurfaceProducer surfaceProducer = (SurfaceProducer) this.target;
        checks.NullChecks.checkParameter(request, "request");
        // The requested resolution is applied before getSurface, so the surface handed to the
        // request has that size.
        surfaceProducer.setCallback(new texture.SurfaceCallback(23, request));
        Size size = request.resolution;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        checks.NullChecks.checkExpression(surface, "getSurface(...)");
        // The kind 3 consumer releases the surface on the thread that ends the request.
        request.provide(surface, ExecutorProvider.directExecutor(), new ResultConsumer(3, surface));
    }

    /**
     * Most kinds store the completer for later and return a tag used to describe the future. Kind
     * 15 instead completes it asynchronously on the fetcher's executor.
     */
    @Override
    public final Object attach(futures.FutureCompleter completer) {
        CameraRegistry cameraRegistry;
        switch (this.kind) {
            case 1:
                cameraRegistry = (CameraRegistry) this.target;
                // The completer is written under the registry lock, the same lock the shutdown
                // branch below takes.
                synchronized (cameraRegistry.lock) {
                    cameraRegistry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 2:
                processing.SettableResult settableResult = (processing.SettableResult) this.target;
                settableResult.completer = completer;
                return "SettableFuture hashCode: " + settableResult.hashCode();
            case 3:
                ((processing.SurfaceOutput) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            case 17:
                device.RequestListener requestListener = (device.RequestListener) this.target;
                requestListener.completer = completer;
                return "RequestCompleteListener[" + requestListener + "]";
            case 15:
                AvailabilityFetcher fetcher = (AvailabilityFetcher) this.target;
                fetcher.executor.execute(new camera.CameraTask(28, fetcher, completer));
                return "FetchData for CameraAvailability";
            default:
                // Shutdown stops the runner first. The caller's completer is finished only after
                // the registry's deinit future completes.
                CameraRuntime runtime = (CameraRuntime) this.target;
                runtime.runner.stop();
                CameraRegistry repository = runtime.repository;
                async.ObservableFuture deinitFuture;
                synchronized (repository.lock) {
                    // With no cameras, a deinit future still pending from an earlier shutdown is
                    // reused. Otherwise an already-completed future is used, so shutdown finishes
                    // at once.
                    if (repository.cameras.isEmpty()) {
                        deinitFuture = repository.deinitFuture;
                        if (deinitFuture == null) {
                            deinitFuture = chain.CompletedFuture.EMPTY;
                        }
                    } else {
                        futures.AdapterFuture pendingFuture = repository.deinitFuture;
                        // There is at most one deinit future per registry, so repeated shutdowns
                        // share it. Its kind 1 resolver stores the completer back into the
                        // registry.
                        if (pendingFuture == null) {
                            pendingFuture = FutureUtils.fromResolver(new CallbackDispatcher(1, repository));
                            repository.deinitFuture = pendingFuture;
                        }
                        // Release every camera and wait for all of them before completing the shutdown.
                        repository.releasing.addAll(repository.cameras.values());
                        for (CameraUnit unit : repository.cameras.values()) {
                            unit.release().addListener(new camera.CameraTask(repository, unit), ExecutorProvider.directExecutor());
                        }
                        // Clearing under the lock sends a second shutdown into the empty branch,
                        // where it picks up the same pending future.
                        repository.cameras.clear();
                        deinitFuture = pendingFuture;
                    }
                }
                // The completion step runs on runtime.executor, not on the thread that finished
                // the deinit future.
                deinitFuture.addListener(new imaging.RuntimeTask(1, runtime, completer), runtime.executor);
                return "CameraX shutdownInternal";
        }
    }

    @Override
    public final void onImageAvailable(ImageSource source) {
        try {
            switch (this.kind) {
                case 0:
                    NodeHost nodeHost = (NodeHost) this.target;
                    nodeHost.getClass();
                    try {
                        // Kind 0 expects no image here. One that is acquired anyway is logged and
                        // closed at once so it is not held. checkMainThread requires this to run
                        // on the main thread.
                        AutoCloseable image = source.acquireLatestImage();
                        if (image != null) {
                            ThreadChecks.checkMainThread();
                            Logger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                            image.close();
                            return;
                        }
                        return;
                    } catch (IllegalStateException unused) {
                        return;
                    }
                case 16:
                    ZslControl zslControl = (ZslControl) this.target;
                    zslControl.getClass();
                    try {
                        // A null frame means none is ready, and nothing is queued. An acquisition
                        // failure is logged and not rethrown.
                        ImageFrame frame = source.acquireLatestImage();
                        if (frame != null) {
                            zslControl.imageQueue.enqueue(frame);
                            return;
                        }
                        return;
                    } catch (IllegalStateException e) {
                        Logger.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                        return;
                    }
                default:
                    // The count is raised under the lock before readImage runs.
                    ImageBuffer imageBuffer = (ImageBuffer) this.target;
                    synchronized (imageBuffer.lock) {
                        imageBuffer.imageCount++;
                    }
                    imageBuffer.readImage(source);
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onFailure(final Exception exception) {
        callbacks.ErrorSink errorSink = (callbacks.ErrorSink) this.target;
        // getLocalizedMessage may be null. toString always yields text, at least the class name.
        String localizedMessage = exception.getLocalizedMessage();
        if (localizedMessage == null) {
            localizedMessage = exception.toString();
        }
        errorSink.report(localizedMessage);
    }

    @Override
    public void onSuccess(Object obj) {
        // The target is another dispatcher whose own target is the KeyResponder. A null or
        // malformed reply counts as not handled, and the responder is always called exactly once.
        CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyResponder) dispatcher.target).onHandled(handled);
    }

    @Override
    public final void onMethodCall(final channel.ChannelCall call, final ChannelResult result) {
        MainActivity mainActivity = (MainActivity) this.target;
        checks.NullChecks.checkParameter(call, "call");
        String method = call.method;
        if (checks.NullChecks.areEqual(method, "printTicket")) {
            Object arguments = call.arguments;
            mainActivity.getClass();
            // Arguments that are not a map, or that lack a String content, produce
            // INVALID_ARGUMENTS.
            Map map = arguments instanceof Map ? (Map) arguments : null;
            printing.PrintJob printJob = null;
            if (map != null) {
                Object contentValue = map.get("content");
                String content = contentValue instanceof String ? (String) contentValue : null;
                if (content != null) {
                    // A value of the wrong type falls back silently to its default: 203 dpi, 58
                    // mm, 32 chars, cut on, 1 feed line. For example, printerDpi "300" given as a
                    // string prints at 203.
                    Object dpiValue = map.get("printerDpi");
                    int printerDpi = dpiValue instanceof Number ? ((Number) dpiValue).intValue() : 203;
                    Object widthValue = map.get("printerWidthMm");
                    float printerWidthMm = widthValue instanceof Number ? ((Number) widthValue).floatValue() : 58.0F;
                    Object charsValue = map.get("printerCharsPerLine");
                    int charsPerLine = charsValue instanceof Number ? ((Number) charsValue).intValue() : 32;
                    Object logoValue = map.get("logo");
                    byte[] logo = logoValue instanceof byte[] ? (byte[]) logoValue : null;
                    Object cutValue = map.get("cut");
                    boolean cut = cutValue instanceof Boolean ? ((Boolean) cutValue).booleanValue() : true;
                    Object feedValue = map.get("feedLines");
                    int feedLines = feedValue instanceof Number ? ((Number) feedValue).intValue() : 1;
                    // Feed lines are limited to the range 0..4.
                    feedLines = feedLines < 0 ? 0 : feedLines > 4 ? 4 : feedLines;
                    // Clamp example: feedLines -2 becomes 0, and 9 becomes 4.
                    printJob = new printing.PrintJob(content, logo, printerDpi, printerWidthMm, charsPerLine, cut, feedLines);
                }
            }
            if (printJob == null) {
                result.error("INVALID_ARGUMENTS", "Arguments invalides pour l'impression ESC/POS.", null);
                return;
            }
            // Only one print may be waiting at a time. pendingResult stays non-null while a
            // permission request is outstanding.
            if (mainActivity.pendingResult != null) {
                result.error("PRINT_IN_PROGRESS", "Impression deja en cours.", null);
                return;
            }
            Context applicationContext = mainActivity.getApplicationContext();
            Object systemService = mainActivity.getSystemService(Context.USB_SERVICE);
            UsbManager usbManager = systemService instanceof UsbManager ? (UsbManager) systemService : null;
            if (usbManager == null) {
                result.error("USB_SERVICE_UNAVAILABLE", "USB service indisponible.", null);
                return;
            }
            ValueHolder printer = PrinterFinder.find(applicationContext);
            if (printer == null) {
                result.error("NO_PRINTER", "Aucune imprimante USB detectee.", null);
                return;
            }
            UsbDevice usbDevice = (UsbDevice) printer.value;
            if (!usbManager.hasPermission(usbDevice)) {
                // Remember the job and print once the permission broadcast arrives.
                mainActivity.pendingResult = result;
                mainActivity.pendingJob = printJob;
                receivers.UsbPermissionReceiver receiver = mainActivity.permissionReceiver;
                // The receiver is registered once. The flag keeps repeated permission requests
                // from registering it again.
                if (!mainActivity.receiverRegistered) {
                    IntentFilter intentFilter = new IntentFilter("com.example.app.USB_PERMISSION");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        compat.ReceiverCompat.register(mainActivity, receiver, intentFilter);
                    } else {
                        mainActivity.registerReceiver(receiver, intentFilter);
                    }
                    mainActivity.receiverRegistered = true;
                }
                // The PendingIntent flags depend on the SDK level, and request code 0 is used for
                // every permission request.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
                Intent intent = new Intent("com.example.app.USB_PERMISSION").setPackage(applicationContext.getPackageName());
                usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(applicationContext, 0, intent, flags));
                // Returns without answering result. The reply stays stored in pendingResult
                // together with the job.
                return;
            }
            checks.NullChecks.checkNotNull(usbDevice);
            // Permission is already granted here, so the ticket prints immediately.
            MainActivity.printTicket(result, usbManager, usbDevice, printJob);
            return;
        }
        if (checks.NullChecks.areEqual(method, "hasUsbPrinter")) {
            // Reports only whether a printer is found. USB permission is not checked.
            result.success(PrinterFinder.find(mainActivity.getApplicationContext()) != null);
            return;
        }
        result.notImplemented();
    }

    // Rethrows a checked exception (e.g. from close()) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The declared return
        // value is never produced.
        throw (T) thrown;
    }
}
