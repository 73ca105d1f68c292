/*
 * Delivers the result of a successfully completed task to an ActionListener on the given executor
 * and ignores failed or unfinished tasks. The listener is called while this dispatcher's lock is
 * held. The result is read under the task's own lock, so the task must be a PendingTask.
 */
package app.tasks;

import app.executor.TaskExecutor;
import app.tasks.api.ActionListener;
import app.tasks.api.OnCompleteListener;
import app.tasks.api.Task;

import java.util.concurrent.Executor;

public final class SuccessDispatcher<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();
    public ActionListener<TResult> listener;
    public Executor executor;
    public SuccessDispatcher(TaskExecutor myExec, ActionListener compListener){
        listener = compListener;
        executor = myExec;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // unsuccessful tasks are ignored by this dispatcher
        if (!task.isSuccessful())
            return;

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        PendingTask pendingTask = (PendingTask) task;
                        Object r = null;
                        synchronized(pendingTask.lock) {
                            // An exception here is thrown as a RuntimeException on the executor
                            // thread instead of reaching the listener; the isSuccessful check
                            // above already required it to be null.
                            if (pendingTask.exception != null) {
                                throw new RuntimeException(pendingTask.exception);
                            }
                            r = pendingTask.result;
                        }
                        listener.onSuccess((TResult) r);
                    }
                }
            }
        });
    }
}
