// Stand-in for the ffmpeg_kit Flutter plugin's FFmpegSession: only the members this project calls (the type itself).
package com.antonkarpenko.ffmpegkit;

public class FFmpegSession {
}
