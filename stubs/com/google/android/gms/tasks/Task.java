// Stand-in for the Play services Task: completes once, with a result or an exception, and runs
// its listeners on the main looper after that, whether they were added before or after.
package com.google.android.gms.tasks;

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

    /**
     * The SDK's Task has no forResult; Tasks.forResult builds completed tasks there.
     */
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

    /**
     * The SDK's Task has no public setters; a TaskCompletionSource completes it.
     */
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

    public synchronized boolean isSuccessful() {
        return mComplete && mException == null;
    }

    public synchronized TResult getResult() {
        if (!mComplete) throw new IllegalStateException("Task is not yet complete");
        if (mException != null) throw new RuntimeException(mException);
        return mResult;
    }

    /** throws the failure when it is of the given class */
    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(mException)) throw exceptionType.cast(mException);
        return getResult();
    }

    public synchronized Exception getException() {
        return mException;
    }

    public synchronized boolean isComplete() {
        return mComplete;
    }

    /**
     * The activity is ignored here; the SDK drops the listener when that activity stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (mException != null) listener.onFailure(mException);
        });
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenComplete(() -> {
            if (mException == null) listener.onSuccess(mResult);
        });
    }
}
