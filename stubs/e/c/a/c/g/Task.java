// Stand-in for the Play services Task: completes once, with a result or an exception, and runs
// its listeners on the main looper after that, whether they were added before or after.
package e.c.a.c.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<Runnable> mListeners = new ArrayList<>();
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.setException(exception);
        return task;
    }

    public synchronized void setResult(TResult result) {
        mResult = result;
        complete();
    }

    public synchronized void setException(Exception exception) {
        mException = exception;
        complete();
    }

    private void complete() {
        if (mComplete) throw new IllegalStateException("Task is already complete");
        mComplete = true;
        for (Runnable listener : mListeners) post(listener);
        mListeners.clear();
    }

    private synchronized Task<TResult> whenComplete(Runnable listener) {
        if (mComplete) post(listener);
        else mListeners.add(listener);
        return this;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** isSuccessful */
    public synchronized boolean q() {
        return mComplete && mException == null;
    }

    /** getResult */
    public synchronized TResult m() {
        if (!mComplete) throw new IllegalStateException("Task is not yet complete");
        if (mException != null) throw new RuntimeException(mException);
        return mResult;
    }

    /** getResult, throwing the failure when it is of the given class */
    public synchronized <X extends Throwable> TResult n(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(mException)) throw exceptionType.cast(mException);
        return m();
    }

    /** getException */
    public synchronized Exception l() {
        return mException;
    }

    /** isComplete */
    public synchronized boolean p() {
        return mComplete;
    }

    /** addOnCompleteListener(Activity, listener) */
    public Task<TResult> b(Activity activity, OnCompleteListener<TResult> listener) {
        return c(listener);
    }

    /** addOnCompleteListener */
    public Task<TResult> c(OnCompleteListener<TResult> listener) {
        return whenComplete(() -> listener.a(this));
    }

    /** addOnFailureListener */
    public Task<TResult> e(e_2 listener) {
        return whenComplete(() -> {
            if (mException != null) listener.e(mException);
        });
    }

    /** addOnSuccessListener */
    public Task<TResult> g(f_2<? super TResult> listener) {
        return whenComplete(() -> {
            if (mException == null) listener.a(mResult);
        });
    }
}
