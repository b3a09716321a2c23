// Stand-in for the record Flutter plugin's RecordThread: only the members this project calls.
package com.llfbandit.record.record.recorder;

import java.util.concurrent.CountDownLatch;

public class RecordThread {
    // Called from dispatch/DispatchTask.kt (kind 28): releases whoever waits on the latch.
    public static void a(RecordThread thread, CountDownLatch latch) {
        latch.countDown();
    }
}
