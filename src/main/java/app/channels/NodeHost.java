/*
 * Holds an output map and, on construction, attaches a dispatcher bound to this host as the image
 * source's listener.
 */
package app.channels;

import camera.ImageSource;
import processing.OutputMap;

public final class NodeHost {
    public OutputMap outputs;
    public final ListenerAdapter captureCallback = new ListenerAdapter(0, this);

    public NodeHost(ImageSource source) {
        source.setListener(new CallbackDispatcher(0, this));
    }
}
