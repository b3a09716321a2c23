// Stand-in for the record Flutter plugin's RecorderRecordStreamHandler: only the members this project calls.
package com.llfbandit.record.record.stream;

public class RecorderRecordStreamHandler {
    // Called from dispatch/DispatchTask.kt (last branch).
    public static void a(RecorderRecordStreamHandler handler, byte[] bytes) {
    }
}
