// Stand-in for the ffmpeg_kit Flutter plugin's LogCallback: only the members this project calls
// (the one method app/media/MediaCallbacks.java implements).
package com.antonkarpenko.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
