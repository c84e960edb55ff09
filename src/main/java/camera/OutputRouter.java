package camera;

import processing.OutputMap;

// Routes a stream to its outputs.
public final class OutputRouter {
    public OutputMap outputs;
}
