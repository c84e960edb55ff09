/*
 * Releases a held Surface when a result arrives, whatever that result is.
 */
package app.channels;

import android.view.Surface;

public final class ResultConsumer {
    public final int kind;
    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a Surface, or the cast throws; the result argument is ignored.
     */
    public void accept(Object result) {
        ((Surface) target).release();
    }
}
