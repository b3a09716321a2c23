// Stand-in for the ffmpeg_kit Flutter plugin's Statistics: only the members this project calls (the type itself).
package com.antonkarpenko.ffmpegkit;

public class Statistics {
}
