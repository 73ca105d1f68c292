/*
 * Forwards each completed task, whatever its outcome, to a CompleteCallback on the given executor,
 * so the callback runs there rather than on the completing thread. The listener is checked and
 * called while holding lock, and a null listener makes the dispatch do nothing.
 */
package app.tasks;

import app.executor.TaskExecutor;
import app.tasks.api.CompleteCallback;
import app.tasks.api.OnCompleteListener;
import app.tasks.api.Task;

import java.util.concurrent.Executor;

public final class CompleteDispatcher<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();
    public CompleteCallback<TResult> listener;
    public Executor executor;
    public CompleteDispatcher(TaskExecutor myExec, CompleteCallback compListener){
        listener = compListener;
        executor = myExec;
    }
    @Override
    public final void onComplete(final Task<TResult>  task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null)
                        listener.onComplete(task);
                }
            }
        });
    }
}
