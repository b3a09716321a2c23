// Stand-in for the ffmpeg_kit Flutter plugin's StatisticsCallback: only the members this project calls
// (the one method app/media/MediaCallbacks.java implements).
package com.antonkarpenko.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
