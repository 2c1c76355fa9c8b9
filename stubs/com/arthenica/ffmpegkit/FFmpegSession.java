// Stand-in for com.arthenica.ffmpegkit.FFmpegSession: one run of the ffmpeg program.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    final StringBuffer logs = new StringBuffer();
    volatile SessionState state = SessionState.RUNNING;
    volatile ReturnCode returnCode;
    volatile Process process;

    /** Null until the program has exited. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything the program wrote to stdout and stderr so far. */
    public String getAllLogsAsString() {
        return logs.toString();
    }

    public SessionState getState() {
        return state;
    }

    /** Sends ffmpeg SIGTERM; it then ends (exit code 255) and the callback runs as usual. */
    public void cancel() {
        if (process != null) {
            process.toHandle().destroy();
        }
    }
}
