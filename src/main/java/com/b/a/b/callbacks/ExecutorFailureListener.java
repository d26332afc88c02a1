package com.b.a.b.callbacks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * A {@link OnCompleteListener} that dispatches to an {@link Executor}.
 */
final class ExecutorFailureListener<TResult> implements OnCompleteListener<TResult> {

    private final Executor executor;

    final Object lock = new Object();

    @Nullable
    @GuardedBy("lock")
    FailureListener failureListener;

    public ExecutorFailureListener(Executor executor, FailureListener failureListener) {
        this.executor = executor;
        this.failureListener = failureListener;
    }

    /**
     * Wraps the {@link FailureListener} in a {@link Runnable} and dispatches to the executor.
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Only trigger for failures. Cancellations are ignored.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        // A null listener means nothing is queued. The lock is released before execute is called,
        // so a same-thread executor never runs the task while this lock is held.
        synchronized (lock) {
            if (failureListener == null) {
                return;
            }
        }

        executor.execute(new FailureNotifier(this, task));
    }

}
