/*
 * Robolectric tests for the camera stack. They cover opening, retrying and reopening a camera
 * through the shadow CameraManager, shutting down a camera runtime, pairing images with capture
 * results by timestamp, the ZSL queue, grouped callbacks, request batching, preview surfaces, Task
 * listeners and surface slots. The class extends CaptureCallback so it can register itself as a
 * repeating callback and collect tags. idle advances the main looper clock that handler and the
 * posted work run on.
 */
package device;

import static device.InternalState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.os.*;
import android.view.Surface;

import app.channels.*;
import camera.*;
import futures.AdapterFuture;
import imaging.*;
import preview.*;
import processing.SettableResult;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraTest extends CaptureCallback {
    /**
     * The shadow manager's addCamera, triggerDisconnect and removeCamera decide what the camera
     * finds.
     */
    CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
    /**
     * Camera callbacks are posted here, so idle decides when they run.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    CameraImpl camera;

    void idle(int millis) {
        // idleFor moves the fake clock forward, running delayed posts whose time has come.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    void is(InternalState state) {
        assertEquals(state, camera.state);
    }

    void addCamera() {
        // Default characteristics are enough to open camera "1".
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    void open() {
        camera = new CameraImpl(manager, "1", handler);
        camera.tryOpen(false);
    }

    /**
     * The open finishes and release completes only when the looper runs.
     */
    @Test
    public void openClose() {
        addCamera();
        open();
        is(OPENING);
        idle(0);
        is(OPENED);
        var closed = (AdapterFuture) camera.release();
        assertFalse(closed.done);
        idle(0);
        assertTrue(closed.done);
    }

    @Test
    public void retryAndReopen() {
        // Opening before the camera exists leaves it PENDING_OPEN until it is added.
        open();
        is(PENDING_OPEN);
        addCamera();
        idle(0);
        is(OPENED);
        // A reopen task run while the camera is already open throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(22, new ReopenTask(camera.scheduler)).run());
        // A disconnect leads to REOPENING, and 700 ms later the camera is open again.
        shadowOf(manager).triggerDisconnect();
        idle(0);
        is(REOPENING);
        idle(700);
        is(OPENED);
        // Availability is posted through handler::post, so the value stays null until the looper
        // runs.
        var ids = new AvailabilityFetcher(manager, handler::post).fetch();
        assertNull(ids.value);
        idle(0);
        assertEquals("[1]", ids.value + "");
        // With the camera disconnected and removed, the state falls back to PENDING_OPEN instead
        // of OPENED.
        shadowOf(manager).triggerDisconnect();
        shadowOf(manager).removeCamera("1");
        camera.scheduler.firstFailure = -99999;
        idle(700);
        is(PENDING_OPEN);
    }

    @Test
    public void shutdown() {
        // Each camera's release future is one of the SettableResults, so the test controls when
        // each closes.
        var runtime = new imaging.CameraRuntime(handler::post);
        var first = new SettableResult();
        var second = new SettableResult();
        runtime.repository.cameras.put("a", () -> first.future);
        runtime.repository.cameras.put("b", () -> second.future);
        var shutdown = runtime.shutdown();
        // A second shutdown while the first is pending completes together with it.
        var again = runtime.shutdown();
        first.set(null);
        idle(0);
        assertFalse(again.done);
        second.set(null);
        // With both cameras closed, completion is still posted, so nothing is done before the
        // looper runs.
        assertFalse(shutdown.done);
        idle(0);
        // The runner's executor service is shut down too.
        assertTrue(shutdown.done && again.done && runtime.runner.service.isShutdown());
        // Shutting down again afterwards still yields a completed future.
        shutdown = runtime.shutdown();
        idle(0);
        assertTrue(shutdown.done);
        var request = new pending.PendingRequest();
        // TaskRunner 99 on a PendingRequest completes its future and clears its completer.
        new TaskRunner(99, request).run();
        assertTrue(request.future.done && request.completer == null);
    }

    /**
     * A 4x4 reader holding up to 4 images.
     */
    ImageReader reader = ImageReader.newInstance(4, 4, 1, 4);
    List<Object> got = new ArrayList<>();

    void draw() {
        var surface = reader.getSurface();
        // Each post yields one image; the tests rely on successive images getting timestamps 1, 2,
        // 3 and so on.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        idleMainLooper();
    }

    public void onCompleted(int id, CaptureData data) {
        // Collects the tag that the grouped callback attached to each result.
        got.add(((streams.TaggedCaptureData) data).tag);
    }

    @Test
    public void match() {
        var buffer = new ImageBuffer(new ImageSource(reader), got::add);
        draw();
        var first = buffer.frames.get(1L);
        draw();
        // A result with timestamp 2 pairs with the second image.
        buffer.captureCallback.onCompleted(0, new CaptureData(2));
        var output = (OutputInfo) got.get(0);
        // The pairing yields an OutputInfo whose frame and result are both at 2, after two images.
        assertTrue(output.frame.timestamp == 2 && output.info.data.key() == 2 && buffer.imageCount == 2);
        // The unpaired first image has been closed, so reading it throws.
        assertThrows(IllegalStateException.class, first.image::getTimestamp);
        // Once closed, the buffer keeps no new results for pairing.
        buffer.closed = true;
        buffer.captureCallback.onCompleted(0, new CaptureData(3));
        assertTrue(buffer.captureInfo.isEmpty());
    }

    @Test
    public void zslGroupBatch() {
        var queue = new ZslControl(new ImageSource(reader)).imageQueue;
        draw();
        var first = queue.peek();
        draw();
        draw();
        draw();
        // After four images the head is timestamp 2, and the evicted first image is closed.
        assertEquals(2, queue.peek().timestamp);
        assertThrows(IllegalStateException.class, first.image::getTimestamp);
        // A NodeHost on the same reader consumes the new image, leaving nothing to acquire.
        new NodeHost(new ImageSource(reader));
        draw();
        assertNull(reader.acquireLatestImage());
        var group = new streams.CaptureGroup();
        // Two use cases tagged 1 and 2, each with this test as its repeating callback.
        for (int tag : new int[] {1, 2}) {
            CameraUseCase useCase = new CameraUseCase();
            useCase.sessionSpec.repeatingConfig.tag = tag;
            useCase.sessionSpec.repeatingConfig.callbacks.add(this);
            group.members.add(useCase);
        }
        // One result on the group's callback reaches both members, each with its own tag.
        group.callback.onCompleted(0, new CaptureData(5));
        assertEquals(Set.of(1, 2), new HashSet<>(got));
        var posted = new ArrayList<Runnable>();
        // Posts go to a list so they can be run by hand.
        var batcher = new RequestBatcher(null, posted::add);
        batcher.add(null);
        batcher.add(null);
        // The first posted task throws IllegalStateException; the second runs normally.
        assertThrows(IllegalStateException.class, posted.get(0)::run);
        posted.get(1).run();
    }

    @Test
    public void preview() {
        // The test producer records its size and whether it has been released.
        var producer = new io.flutter.view.TextureRegistry.SurfaceProducer();
        var order = new SurfaceOrder(new android.util.Size(8, 6));
        new CallbackDispatcher(new CameraSession(), producer).provideSurface(order);
        var surface = order.surface;
        // Providing a surface sizes the producer to the order's 8x6 and stores a valid surface in
        // the order.
        assertTrue(producer.width == 8 && producer.height == 6 && surface.isValid());
        producer.release();
        // Releasing the producer invalidates that surface.
        assertFalse(surface.isValid());
    }

    @Test
    public void tasksAndSurfaces() {
        // Outcomes: success with result 1, failure with message "m", failure with no message.
        for (Exception e : new Exception[] {null, new Exception("m"), new Exception()}) {
            new tasks.Task().addOnSuccessListener(new CallbackDispatcher(8, (SuccessHandler) got::add))
                    .addOnSuccessListener(new CallbackDispatcher(1, (ResultHandler) result -> got.add(-1)))
                    .addOnFailureListener(new CallbackDispatcher(0, (callbacks.ErrorSink) got::add))
                    .addOnCompleteListener(new CallbackDispatcher(0, (resources.ClosableResource) () -> got.add(0)))
                    .finish(1, e);
        }
        // Success feeds both success listeners, then the complete one; failures report the
        // message, or "java.lang.Exception" when there is none, then the complete one.
        assertEquals(List.of(1, -1, 0, "m", 0, "java.lang.Exception", 0), got);
        var handle = new processing.SurfaceHandle();
        handle.users = 1;
        new TaskRunner(8, handle).run();
        var slot = new surfaces.SurfaceSlot();
        new TaskRunner(10, slot).run();
        // The handle with a user left stays open, while the bare slot with none closes.
        assertTrue(!handle.closed && slot.closed);
    }
}
