package tracing;

public final class TraceHelper {
    public static final int MARKER = 0;
}
