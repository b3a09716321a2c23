// Stand-in for the Flutter engine's FlutterJNI: only the logging member the project calls (no native engine).
package io.flutter.embedding.engine;

import android.util.Log;

public final class FlutterJNI {
    public static void a(String message) {
        Log.d("FlutterJNI", message);
    }
}
