package com.unity3d.scar.adapter.common;

/**
 * Counts the signal requests still running and runs a task once all of them have left.
 */
public class SignalBatch {

    private int pending;
    private Runnable onDone;

    /**
     * Called once for each request, before it starts.
     */
    public synchronized void enter() {
        pending++;
    }

    /**
     * Called once for each request when it finishes; the last one runs the task, if it is set.
     */
    public void leave() {
        Runnable task;
        synchronized (this) {
            pending--;
            if (pending > 0 || onDone == null) {
                return;
            }
            task = onDone;
            onDone = null;
        }
        task.run();
    }

    /**
     * Runs task at once if no request is running, else when the last one leaves.
     */
    public void runWhenDone(Runnable task) {
        synchronized (this) {
            if (pending > 0) {
                onDone = task;
                return;
            }
        }
        task.run();
    }

}
