/*
 * Holds the outcome of one piece of work, set once by setResult or setException; a second set
 * throws IllegalStateException. Success and failure listeners are wrapped into completion
 * listeners tied to an executor that posts to the main looper. Before the end those wait in a
 * list. finish copies and clears that list under the lock and calls each listener outside it,
 * while a listener added after the end is called at once. Every field is read and written under
 * the one lock object.
 */
package com.b.a.b.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The result of work that ends later, on any thread. Success and failure listeners run on the
 * main thread; one added after the end still hears the result.
 */
public class Task<TResult> {

    /**
     * A new Handler on the main looper is made for each command, so any thread can post through
     * it.
     */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private final Object lock = new Object();
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** Nothing cancels a task of this app. */
    public boolean isCanceled() {
        return false;
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnSuccessListener(SuccessListener<? super TResult> listener) {
        return addOnCompleteListener(new ExecutorSuccessListener<>(MAIN_THREAD, listener));
    }

    public Task<TResult> addOnFailureListener(FailureListener listener) {
        return addOnCompleteListener(new ExecutorFailureListener<>(MAIN_THREAD, listener));
    }

    private Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Called outside the lock, so the listener never runs while this task's lock is held.
        listener.onComplete(this);
        return this;
    }

    public void setResult(TResult result) {
        finish(result, null);
    }

    public void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(TResult result, Exception exception) {
        List<OnCompleteListener<TResult>> toNotify;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            // The copy lets the callbacks below run without the lock; a listener added meanwhile
            // already sees complete and is called directly.
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toNotify) {
            listener.onComplete(this);
        }
    }
}
