// Stand-in for com.arthenica.ffmpegkit.FFmpegKit: runs the system's ffmpeg program instead of the bundled native library.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    private FFmpegKit() {}

    /** Starts ffmpeg with the command's arguments; the callback runs on a worker thread when it ends. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        FFmpegSession session = new FFmpegSession();
        List<String> args = splitArguments(command);
        // The library runs a bundled ffmpeg, but this stub needs an ffmpeg program on the system
        // path; without one the start throws, so the session ends FAILED and its return code stays
        // null.
        args.add(0, "ffmpeg");
        try {
            session.process = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            session.logs.append(e.getMessage()).append('\n');
            session.state = SessionState.FAILED;
            new Thread(() -> callback.apply(session), "FFmpegKit").start();
            return session;
        }
        new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(session.process.getInputStream()))) {
                session.process.getOutputStream().close();
                String line;
                while ((line = reader.readLine()) != null) {
                    session.logs.append(line).append('\n');
                }
                session.returnCode = new ReturnCode(session.process.waitFor());
                session.state = SessionState.COMPLETED;
            } catch (IOException | InterruptedException e) {
                session.logs.append(e.getMessage()).append('\n');
                session.state = SessionState.FAILED;
            }
            callback.apply(session);
        }, "FFmpegKit").start();
        return session;
    }

    /** Splits at unquoted whitespace; single or double quotes group text and are removed. */
    static List<String> splitArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (Character.isWhitespace(c)) {
                if (inArgument) args.add(current.toString());
                current.setLength(0);
                inArgument = false;
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) args.add(current.toString());
        return args;
    }
}
