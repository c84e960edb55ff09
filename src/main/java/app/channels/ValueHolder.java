/*
 * Immutable pair of two untyped values passed together as one object.
 */
package app.channels;

public final class ValueHolder {
    public final Object value;
    public final Object second;

    public ValueHolder(Object value, Object second) {
        this.value = value;
        this.second = second;
    }
}
