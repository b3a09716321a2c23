// Stand-in for the ffmpeg_kit Flutter plugin's Log: only the members this project calls (the type itself).
package com.antonkarpenko.ffmpegkit;

public class Log {
}
