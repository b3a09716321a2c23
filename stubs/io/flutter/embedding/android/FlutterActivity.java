// Stand-in for the Flutter engine's FlutterActivity: an activity that creates a FlutterEngine in
// onCreate and hands it to configureFlutterEngine. It builds on ComponentActivity so that activity
// results can be registered; no Flutter view is shown.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends ComponentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new engine is made every time here; Flutter's activity can instead reuse a cached
        // engine by id.
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
