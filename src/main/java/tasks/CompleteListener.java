/*
 * Called with the finished Task, whether it succeeded or failed.
 */
package tasks;

public interface CompleteListener {
    void onComplete(Task task);
}
