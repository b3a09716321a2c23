/*
 * Holds a Flutter result and an untyped value, so one Runnable class can deliver either an OCR
 * recognition or the list from a SAF copy.
 */
package com.zenrinix.snapnote;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * Posts an OCR recognition or a SAF copy list back to a Flutter method call.
 */
public final class OcrResultRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Object value;

    @Override
    public final void run() {
        switch (kind) {
            // For kind 0, value must be a MainActivity.OcrRecognition; the cast happens only when
            // run executes.
            case 0:
                MainActivity.replyRecognition(result, (MainActivity.OcrRecognition) value);
                return;
            // Every other kind treats value as a List.
            default:
                MainActivity.replySafCopyResult(result, (List) value);
        }
    }

    public OcrResultRunnable(MethodChannel.Result result, Object value, int kind) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }
}
