package processing;

import java.util.HashMap;

// Output edges by their output.
public final class OutputMap extends HashMap<Object, OutputEdge> {
}
