/*
 * Mutable holder for one output map, set after construction.
 */
package camera;

import processing.OutputMap;

public final class OutputRouter {
    public OutputMap outputs;
}
