// Stand-in for the camera Flutter plugin's ImageStreamReader: only the members this project calls.
package io.flutter.plugins.camera.media;

import io.flutter.plugin.common.EventChannel;

public class ImageStreamReader {
    // Called from dispatch/DispatchTask.kt (kind 22): the exception is reported on the sink.
    public static void a(EventChannel.EventSink sink, IllegalStateException error) {
        sink.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
