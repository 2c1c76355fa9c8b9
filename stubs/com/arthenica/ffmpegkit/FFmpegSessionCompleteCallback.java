// Stand-in for com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback: called once the ffmpeg program has ended.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
