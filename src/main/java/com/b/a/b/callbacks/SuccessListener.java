/*
 * Callback handed the result value of a Task that ended successfully.
 */
package com.b.a.b.callbacks;

public interface SuccessListener<TResult> {
    void onSuccess(TResult result);
}
