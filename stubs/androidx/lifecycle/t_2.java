// Stand-in for the androidx.lifecycle registry: e(event) moves it to that event.
package androidx.lifecycle;

public class t_2 {
    public k_2 state;

    public void e(k_2 event) {
        state = event;
    }
}
