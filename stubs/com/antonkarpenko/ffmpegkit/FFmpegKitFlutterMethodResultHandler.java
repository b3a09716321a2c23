// Stand-in for the ffmpeg_kit Flutter plugin's FFmpegKitFlutterMethodResultHandler: only the members this project calls.
package com.antonkarpenko.ffmpegkit;

import io.flutter.plugin.common.EventChannel;

public class FFmpegKitFlutterMethodResultHandler {
    // Called from dispatch/DispatchTask.kt (kind 12): the value is sent to the sink.
    public static void d(EventChannel.EventSink sink, Object value) {
        sink.success(value);
    }
}
