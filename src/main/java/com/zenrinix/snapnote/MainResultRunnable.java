/*
 * Holds a Flutter result and a boolean so the reply can be sent from whichever thread runs this
 * Runnable.
 */
package com.zenrinix.snapnote;

import io.flutter.plugin.common.MethodChannel;

/**
 * Posts a boolean result back to a Flutter method call; kind selects the reply.
 */
public final class MainResultRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final boolean arg;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity.replyWriteRgbaResult(result, arg);
                return;
            // kind 1, and any value other than 0, replies as an image save.
            default:
                MainActivity.replySaveImageResult(result, arg);
                return;
        }
    }

    /**
     * Each instance replies once per run; Flutter rejects a second reply on the same result.
     */
    public MainResultRunnable(MethodChannel.Result result, boolean arg, int kind) {
        this.kind = kind;
        this.result = result;
        this.arg = arg;
    }
}
