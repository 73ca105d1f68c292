/*
 * Turns either outcome of a task into one latch release: the count starts at one, so the first
 * success or failure frees any thread waiting on it, and later calls change nothing.
 */
package app.tasks;

import app.tasks.api.ActionListener;
import app.tasks.api.FailureListener;

import java.util.concurrent.CountDownLatch;

public final class LatchWaiter<TResult> implements FailureListener, ActionListener<TResult> {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }
    @Override
    public final void onSuccess(TResult o) {
        latch.countDown();
    }
}
