/* Stand-in for Play Core tasks, which cannot be had here: a task that is already complete. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
