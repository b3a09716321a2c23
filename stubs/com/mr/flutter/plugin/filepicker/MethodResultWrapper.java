// Stand-in for the file_picker Flutter plugin's MethodResultWrapper: only the members this project calls.
package com.mr.flutter.plugin.filepicker;

public class MethodResultWrapper {
    // Called from ui/UiTask.kt (kind 14).
    public static void b(MethodResultWrapper wrapper) {
    }

    // Called from dispatch/DispatchTask.kt (kind 18).
    public static void c(MethodResultWrapper wrapper, Object value) {
    }
}
