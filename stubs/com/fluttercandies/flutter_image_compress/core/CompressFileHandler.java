// Stand-in for the flutter_image_compress Flutter plugin's CompressFileHandler: only the members this project calls.
package com.fluttercandies.flutter_image_compress.core;

import android.content.Context;

public class CompressFileHandler {
    // Called from compress/CompressRunnable.java (kind 0).
    public static void c(CompressFileHandler handler, Context context) {
    }

    // Called from compress/CompressRunnable.java (any other kind).
    public static void d(CompressFileHandler handler, Context context) {
    }
}
