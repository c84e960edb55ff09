// Stand-in for the androidx.lifecycle registry: handleLifecycleEvent(event) moves it to that event.
package androidx.lifecycle;

public class LifecycleRegistry {
    public Lifecycle.Event state;

    public void handleLifecycleEvent(Lifecycle.Event event) {
        state = event;
    }
}
