/*
 * Hash map from any key to an OutputEdge, with no behaviour of its own.
 */
package processing;

import java.util.HashMap;

public final class OutputMap extends HashMap<Object, OutputEdge> {
}
