// Stand-in for the record Flutter plugin's RecorderWrapper: only the members this project calls.
package com.llfbandit.record.methodcall;

import io.flutter.plugin.common.MethodChannel;

public class RecorderWrapper {
    // Called from app/callbacks/TaggedFunction1.kt (tag 6): a callback that holds a result and
    // receives a String; the String is handed to the result.
    public static void a(MethodChannel.Result result, String value) {
        result.success(value);
    }

    // Called from ui/UiTask.kt (kind 13).
    public static void b(RecorderWrapper wrapper) {
    }
}
