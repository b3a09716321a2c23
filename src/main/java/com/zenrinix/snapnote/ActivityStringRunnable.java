/*
 * Captures an activity, a string argument and a Flutter result so that one of four MainActivity
 * static tasks can run later, on whichever thread executes the Runnable.
 */
package com.zenrinix.snapnote;

import io.flutter.plugin.common.MethodChannel;

/**
 * Runs a MainActivity task that takes a string and a Flutter result; kind selects the task.
 */
public final class ActivityStringRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String string;
    public final MethodChannel.Result result;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity.saveImageAsync(activity, string, result);
                return;
            case 1:
                MainActivity.recognizeImageAsync(activity, string, result);
                return;
            case 2:
                MainActivity.finishLongPngAsync(activity, string, result);
                return;
            // Any kind other than 0, 1 or 2 ends up here, so an unexpected kind runs the cancel
            // task instead of failing.
            default:
                MainActivity.cancelLongPngAsync(activity, string, result);
        }
    }

    /**
     * All fields are final, so an instance always runs the same task with the same arguments.
     */
    public ActivityStringRunnable(MainActivity activity, String string, MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.string = string;
        this.result = result;
    }
}
