/*
 * Carries a Flutter result and the exception that ended a background task, so the error reply can
 * be sent by whichever thread runs this Runnable. kind chooses among seven reply helpers on
 * MainActivity.
 */
package com.zenrinix.snapnote;

import io.flutter.plugin.common.MethodChannel;

/**
 * Posts an error back to a Flutter method call; kind selects the reply.
 */
public final class ResultErrorRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Exception arg;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity.replyLongPngWriteError(result, arg);
                return;
            case 1:
                MainActivity.replyMergeLongImageError(result, arg);
                return;
            case 2:
                MainActivity.replySaveImageError(result, arg);
                return;
            case 3:
                MainActivity.replyRecognizeError(result, arg);
                return;
            case 4:
                MainActivity.replyLongPngStartError(result, arg);
                return;
            case 5:
                MainActivity.replySafCopyError(result, arg);
                return;
            // kind 6, and any value outside 0 to 5, replies as a long PNG finish error.
            default:
                MainActivity.replyLongPngFinishError(result, arg);
                return;
        }
    }

    /**
     * arg is typed Exception, so a failure thrown as an Error cannot be stored here.
     */
    public ResultErrorRunnable(MethodChannel.Result result, Exception arg, int kind) {
        this.kind = kind;
        this.result = result;
        this.arg = arg;
    }
}
