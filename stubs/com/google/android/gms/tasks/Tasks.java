// Stand-in for Google Play services' Tasks: only the members the project calls.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    /**
     * Play services' await blocks until the task completes and throws IllegalStateException on the
     * main thread. This stub checks no thread and returns at once.
     */
    public static <T> T await(Task<T> task) throws ExecutionException {
        if (task.exception != null) throw new ExecutionException(task.exception);
        return task.result;
    }
}
