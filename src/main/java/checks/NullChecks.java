/*
 * Null guards that throw NullPointerException with a message naming the checked thing, plus a
 * null-safe equality test.
 */
package checks;

public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        // Example: checkParameter(null, "id") throws with the message "Parameter id is null".
        checkExpression(value, "Parameter " + name);
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " is null");
        }
    }

    public static void checkNotNull(Object value) {
        checkExpression(value, "Value");
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls compare equal; exactly one null gives false.
        return java.util.Objects.equals(first, second);
    }
}
