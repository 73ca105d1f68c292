/*
 * Passes the exception of a task that did not succeed to a FailureListener on the given executor.
 * It is the counterpart of the success dispatcher, and a null listener skips the call.
 */
package app.tasks;

import app.executor.TaskExecutor;
import app.tasks.api.FailureListener;
import app.tasks.api.OnCompleteListener;
import app.tasks.api.Task;

import java.util.concurrent.Executor;

public final class FailureDispatcher<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();
    public FailureListener listener;
    public Executor executor;
    public FailureDispatcher(TaskExecutor myExec, FailureListener compListener){
        listener = compListener;
        executor = myExec;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // isSuccessful is also false for an unfinished task, in which case the exception read
        // below may still be null.
        if (task.isSuccessful())
            return;

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        // The task is assumed to be a PendingTask; its exception is read under the
                        // task's own lock, taken inside this dispatcher's lock.
                        PendingTask pendingTask = (PendingTask) task;
                        Exception e = null;
                        synchronized(pendingTask.lock) {
                            e = pendingTask.exception;
                        }
                        listener.onFailure(e);
                    }
                }
            }
        });
    }
}
