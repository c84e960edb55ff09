package app.channels;

import android.view.Surface;

// A consumer of a surface order's result, selected by kind. Kind 3 releases the surface once the
// camera is done with it.
public final class ResultConsumer {
    public final int kind;
    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object result) {
        ((Surface) target).release();
    }
}
