// Stand-in for com.arthenica.ffmpegkit.SessionState (FFmpegKit is not served by any registry here).
package com.arthenica.ffmpegkit;

public enum SessionState {
    RUNNING,
    COMPLETED,
    FAILED
}
