/* Stand-in for Play Core tasks (obfuscated names as the game calls them), which cannot be had
 * here: a task that is already complete. */
package com.google.android.play.core.tasks;

/** Completion listener. */
public interface a<T> {
    void a(d<T> task);
}
