/*
 * Two executors: one runs tasks inline on the caller's thread, the other posts them to the main
 * looper.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    public static Executor directExecutor() {
        return Runnable::run;
    }

    public static Executor mainExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
