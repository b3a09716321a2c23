// Stand-in for the ffmpeg_kit Flutter plugin's MediaInformationSession: only the members this project calls (the type itself).
package com.antonkarpenko.ffmpegkit;

public class MediaInformationSession {
}
