// Stand-in for the flutter_image_compress Flutter plugin's CompressListHandler: only the members this project calls.
package com.fluttercandies.flutter_image_compress.core;

import android.content.Context;

public class CompressListHandler {
    // Called from dispatch/DispatchTask.kt (kind 27).
    public static void c(CompressListHandler handler, Context context) {
    }
}
