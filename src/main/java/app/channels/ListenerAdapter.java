package app.channels;

import camera.CaptureCallback;
import camera.CaptureData;
import camera.SessionSpec;

import util.ExecutorProvider;

import java.lang.ref.WeakReference;

import imaging.CameraUseCase;
import imaging.ImageBuffer;

/**
 * A capture callback chosen by kind. Kinds 1 and 2 react to completion, and only kind 0 reacts to
 * cancellation.
 */
public final class ListenerAdapter extends CaptureCallback {
    public final int kind;
    public final Object payload;

    public ListenerAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onCompleted(int id, CaptureData data) {
        switch (this.kind) {
            case 1:
                // The group is held weakly. Once it has been collected, results are dropped.
                streams.CaptureGroup group = (streams.CaptureGroup) ((WeakReference) this.payload).get();
                if (group != null) {
                    // Forward the result to the repeating callbacks of every member.
                    for (CameraUseCase useCase : group.members) {
                        SessionSpec sessionSpec = useCase.sessionSpec;
                        for (CaptureCallback callback : sessionSpec.repeatingConfig.callbacks) {
                            // Each member's callbacks receive the result tagged with that member's
                            // repeating tag.
                            callback.onCompleted(id, new streams.TaggedCaptureData(data, sessionSpec.repeatingConfig.tag, -1L));
                        }
                    }
                    return;
                }
                return;
            case 2:
                ImageBuffer imageBuffer = (ImageBuffer) this.payload;
                synchronized (imageBuffer.lock) {
                    // Results that arrive after the buffer is closed are ignored.
                    if (!imageBuffer.closed) {
                        imageBuffer.captureInfo.put(data.key(), new captured.CapturedInfo(data));
                        imageBuffer.matchImages();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCancelled(int id) {
        if (this.kind != 0) {
            return;
        }
        // Cancellation is handled on the main executor as a kind 0 task.
        ExecutorProvider.mainExecutor().execute(new TaskRunner(0, this));
    }

    /**
     * Wraps the group in a WeakReference so this callback does not keep it alive.
     */
    public ListenerAdapter(streams.CaptureGroup group) {
        this.kind = 1;
        this.payload = new WeakReference<>(group);
    }
}
