package com.b.a.b.callbacks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Dispatches only successful results. The listener is read under lock, both here and in
 * SuccessNotifier.
 */
final class ExecutorSuccessListener<TResult> implements OnCompleteListener<TResult> {

    private final Executor executor;

    final Object lock = new Object();

    @Nullable
    @GuardedBy("lock")
    SuccessListener<? super TResult> successListener;

    public ExecutorSuccessListener(Executor executor, SuccessListener<? super TResult> successListener) {
        this.executor = executor;
        this.successListener = successListener;
    }

    /**
     * Wraps the {@link SuccessListener} in a {@link Runnable} and dispatches to the executor.
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Only trigger for success.
        if (!task.isSuccessful()) {
            return;
        }

        // A null listener means no runnable is queued. SuccessNotifier checks again under the
        // same lock when it runs, so a listener set to null in between is not called.
        synchronized (lock) {
            if (successListener == null) {
                return;
            }
        }

        executor.execute(new SuccessNotifier(this, task));
    }

}
