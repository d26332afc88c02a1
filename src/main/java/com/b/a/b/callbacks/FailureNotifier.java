package com.b.a.b.callbacks;

/**
 * A {@link Runnable} that passes the task's exception to the {@link FailureListener}, if one is still set.
 */
final class FailureNotifier implements Runnable {

    private final ExecutorFailureListener owner;
    private final Task task;

    FailureNotifier(ExecutorFailureListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.failureListener != null) {
                owner.failureListener.onFailure(task.getException());
            }
        }
    }
}
