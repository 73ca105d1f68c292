/*
 * Runs a Callable and records its outcome on a TaskCompletionSource: the returned value becomes
 * the result, any thrown Exception becomes the failure, and Errors are not caught.
 */
package app.tasks;

import app.tasks.api.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableRunner implements Runnable {
    public final TaskCompletionSource completionSource;
    public final Callable callable;
    public CallableRunner(TaskCompletionSource myTCS, Callable myCallable){
        this.completionSource = myTCS;
        this.callable = myCallable;
    }
    @Override
    public final void run() {
        try {
            completionSource.setResult(callable.call());
        } catch(Exception e) {
            completionSource.setException(e);
        }
    }
}
