// Stand-in for the obfuscated androidx.lifecycle event enum.
package androidx.lifecycle;

public enum k_2 {
    ON_PAUSE,
    ON_STOP
}
