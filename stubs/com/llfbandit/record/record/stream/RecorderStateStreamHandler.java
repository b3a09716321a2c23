// Stand-in for the record Flutter plugin's RecorderStateStreamHandler: only the members this project calls.
package com.llfbandit.record.record.stream;

import com.llfbandit.record.record.RecordState;

public class RecorderStateStreamHandler {
    // Called from recordevents/StateEventTask.java (kind 0).
    public static void a(RecorderStateStreamHandler handler, Exception error) {
    }

    // Called from recordevents/StateEventTask.java (any other kind).
    public static void b(RecorderStateStreamHandler handler, RecordState state) {
    }
}
