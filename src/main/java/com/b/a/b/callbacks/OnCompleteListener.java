package com.b.a.b.callbacks;

/**
 * Told once when a {@link Task} ends, whether it succeeded or failed.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
