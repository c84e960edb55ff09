package app.channels;

import android.os.Handler;

import camera.ImageSource;
import processing.OutputMap;

// A capture node: it expects no frame from its source, and its outputs are invalidated together.
public final class NodeHost {
    public OutputMap outputs;
    public final ListenerAdapter captureCallback = new ListenerAdapter(0, this);

    public NodeHost(ImageSource source, Handler handler) {
        source.setListener(new CallbackDispatcher(0, this), handler);
    }
}
