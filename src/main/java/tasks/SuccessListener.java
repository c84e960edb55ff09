/*
 * Called with a Task's result when it finished without an exception.
 */
package tasks;

public interface SuccessListener {
    void accept(Object result);
}
