/*
 * The two constructors store different argument sets in the same fields. The start form puts width
 * in integer, height in value and the output path in string. The write form puts a session id in
 * string, a row offset in integer and pixel bytes in value. Declaring value as Serializable lets
 * it hold either an Integer or a byte[], and run casts it back according to kind.
 */
package com.zenrinix.snapnote;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;

/**
 * Runs a long PNG task on MainActivity; value holds an Integer for the start task and bytes for the write task.
 */
public final class ResultBytesRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Integer integer;
    public final Serializable value;
    public final String string;
    public final MethodChannel.Result result;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Passes integer, value and string in that order, which gives startLongPngAsync
                // width, height and output path.
                MainActivity.startLongPngAsync(activity, integer, (Integer) value, string, result);
                return;
            default:
                // The write call takes string first and then integer, so the field meanings differ
                // from the start branch.
                MainActivity.writeLongPngRgbaAsync(activity, string, integer, (byte[]) value, result);
        }
    }

    public ResultBytesRunnable(MainActivity activity, Integer width, Integer height, String outputPath, MethodChannel.Result result) {
        this.kind = 0;
        this.activity = activity;
        this.integer = width;
        this.value = height;
        this.string = outputPath;
        this.result = result;
    }

    /**
     * The byte array is kept by reference, so any change the caller makes to it before run
     * executes reaches the write.
     */
    public ResultBytesRunnable(MainActivity activity, String sessionId, Integer rowOffset, byte[] rgba, MethodChannel.Result result) {
        this.kind = 1;
        this.activity = activity;
        this.string = sessionId;
        this.integer = rowOffset;
        this.value = rgba;
        this.result = result;
    }
}
