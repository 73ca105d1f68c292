/*
 * Holds a task's completion state, result, exception and listener list, all guarded by lock.
 * Listeners added before completion are queued and later run by dispatchListeners. Those added
 * after completion run at once on the adding thread.
 */
package app.tasks;

import app.tasks.api.OnCompleteListener;
import app.tasks.api.Task;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingTask<TResult> extends  Task<TResult>{
    public final Object lock = new Object();
    public ArrayList listeners;
    public boolean completed;
    public TResult result;
    public  Exception exception;
    public PendingTask() {
        listeners = new ArrayList();
    }
    @Override
    public final boolean isSuccessful() {
        boolean isOK = false;
        synchronized (lock) {
            isOK = completed && exception == null;
        }
        return isOK;
    }
    public final void addOnCompleteListener(OnCompleteListener listener) {
        boolean completedFlag = false;
        synchronized (lock) {
            synchronized (lock) {
                completedFlag = completed;
            }
            if (!completedFlag) {
                listeners.add(listener);
            }
        }
        // The listener is called outside the lock, so other threads are not blocked while it runs.
        if (completedFlag) {
            listener.onComplete(this);
        }
    }

    public final void dispatchListeners() {
        synchronized (lock) {
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                OnCompleteListener listener = (OnCompleteListener)iter.next();
                try {
                    // Listeners run in insertion order on the calling thread with lock held; a
                    // throwing listener stops the loop and leaves the list in place.
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
            // Dropping the list makes dispatch one-shot; later additions rely on completed already
            // being true.
            listeners = null;
        }
    }
}
