/*
 * Callback handed the exception of a Task that ended in failure.
 */
package com.b.a.b.callbacks;

public interface FailureListener {
    void onFailure(Exception e);
}
