// Stand-in for Google Play services' Task: the outcome of work that the ML Kit stand-in has already done.
package com.google.android.gms.tasks;

/**
 * Unlike Play services' abstract Task, this stub has no getters or listeners; only Tasks.await
 * reads its outcome.
 */
public final class Task<T> {
    final T result;
    final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }
}
