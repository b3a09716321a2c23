/*
 * Holds a Flutter result and one string, and sends the string through one of three MainActivity
 * reply helpers when run.
 */
package com.zenrinix.snapnote;

import io.flutter.plugin.common.MethodChannel;

/**
 * Posts a string result back to a Flutter method call; kind selects the reply.
 */
public final class ResultStringRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final String string;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity.replyMergeLongImageResult(result, string);
                return;
            case 1:
                MainActivity.replyLongPngStartResult(result, string);
                return;
            // kind 2, and any value other than 0 or 1, replies as a long PNG finish.
            default:
                MainActivity.replyLongPngFinishResult(result, string);
        }
    }

    /**
     * The string is stored and passed on without a null check.
     */
    public ResultStringRunnable(MethodChannel.Result result, String string, int kind) {
        this.kind = kind;
        this.result = result;
        this.string = string;
    }
}
