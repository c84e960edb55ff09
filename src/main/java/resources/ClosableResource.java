/*
 * AutoCloseable whose close declares no checked exception.
 */
package resources;

public interface ClosableResource extends AutoCloseable {
    @Override
    void close();
}
