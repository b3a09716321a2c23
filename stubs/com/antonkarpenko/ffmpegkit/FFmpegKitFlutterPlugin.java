// Stand-in for the ffmpeg_kit Flutter plugin's FFmpegKitFlutterPlugin: only the members this project calls.
package com.antonkarpenko.ffmpegkit;

public class FFmpegKitFlutterPlugin {
    // Each is called from the matching callback in app/media/MediaCallbacks.java.
    public static void a(MediaInformationSession session) {
    }

    public static void b(Statistics statistics) {
    }

    public static void c(FFmpegSession session) {
    }

    public static void d(FFprobeSession session) {
    }

    public static void e(Log log) {
    }
}
