/* Stand-in for Play Core tasks (obfuscated names as the game calls them), which cannot be had
 * here: a task that is already complete. */
package com.google.android.play.core.tasks;

/** A task, complete when made: a completion listener runs at once. */
public class d<T> {
    private final boolean successful;
    private final T result;

    public d(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    /** Adds a completion listener. */
    public d<T> a(a<T> listener) {
        listener.a(this);
        return this;
    }

    /** Adds a success listener: runs at once when the task succeeded. */
    public d<T> c(OnSuccessListener<? super T> listener) {
        if (successful) listener.onSuccess(result);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean h() {
        return successful;
    }

    /** The result. */
    public T f() {
        return result;
    }
}
