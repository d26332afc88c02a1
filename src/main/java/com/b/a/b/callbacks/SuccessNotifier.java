package com.b.a.b.callbacks;

/**
 * A {@link Runnable} that passes the task's result to the {@link SuccessListener}, if one is still set.
 */
final class SuccessNotifier implements Runnable {

    private final ExecutorSuccessListener owner;
    private final Task task;

    SuccessNotifier(ExecutorSuccessListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // onSuccess and getResult run while owner.lock is held, so the listener must not wait on
        // another thread that needs this lock.
        synchronized (owner.lock) {
            if (owner.successListener != null) {
                owner.successListener.onSuccess(task.getResult());
            }
        }
    }

}
