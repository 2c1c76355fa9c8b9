package com.example.zyhkgcsandroid.modules;

import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.SessionState;

import java.util.Locale;

/**
 * 视频推流管理器，用于通过 FFmpegKit 将无人机的 RTSP 画面推到远端 RTMP 或 RTSP 服务器 (如 MediaMTX)
 */
public class VideoPushManager {
    private static final String TAG = "VideoPushManager";

    private static FFmpegSession currentSession;

    public interface StreamStatusListener {
        void onProgress(String logMessage);
        void onSuccess();
        void onFailure(String errorMessage);
    }

    /**
     * 开始视频转推流
     * @param rtspUrl 无人机的原始视频 RTSP 流地址 (如: rtsp://192.168.1.10:8554/stream)
     * @param pushUrl 接收推流的服务器地址 (如: rtmp://192.168.1.100/live/drone 或 rtsp://192.168.1.100:8554/drone)
     * @param listener 状态回调监听器
     */
    public static synchronized void startStreaming(String rtspUrl, String pushUrl, StreamStatusListener listener) {
        // Any previous session is stopped first, even when the new URLs turn out to be empty, so
        // at most one push runs.
        stopStreaming();

        if (rtspUrl == null || rtspUrl.trim().isEmpty()) {
            Log.e(TAG, "startStreaming failed: rtspUrl is empty");
            if (listener != null) listener.onFailure("Empty drone RTSP URL");
            return;
        }

        if (pushUrl == null || pushUrl.trim().isEmpty()) {
            Log.e(TAG, "startStreaming failed: target pushUrl is empty");
            if (listener != null) listener.onFailure("Empty target push URL");
            return;
        }

        // FFmpeg 参数说明：
        // -i rtspUrl: 指定输入 URL
        // -c:v copy: 直接复制视频编码（不重新压缩，极大地节省算力且不卡顿）
        // -c:a copy: 直接复制音频编码
        // -f: 强制输出格式（对于 rtsp 流指定为 rtsp 并指定 transport 为 tcp；其他流指定为 flv）
        // pushUrl: 输出目标 URL
        String cleanRtspUrl = rtspUrl.trim();
        String cleanPushUrl = pushUrl.trim();
        
        String outputFormat;
        // The scheme test is case-insensitive. Locale.ROOT keeps the lowercasing independent of
        // the device language.
        if (cleanPushUrl.toLowerCase(Locale.ROOT).startsWith("rtsp://")) {
            outputFormat = "-f rtsp -rtsp_transport tcp";
        } else {
            outputFormat = "-f flv";
        }

        String ffmpegCommand = String.format(
                "-i %s -c:v copy -c:a copy %s %s",
                cleanRtspUrl,
                outputFormat,
                cleanPushUrl
        );

        Log.i(TAG, "Starting FFmpeg command: " + ffmpegCommand);

        // The callback runs on an FFmpegKit worker thread, so listeners must switch threads before
        // touching views.
        currentSession = FFmpegKit.executeAsync(ffmpegCommand, session -> {
            ReturnCode returnCode = session.getReturnCode();
            if (ReturnCode.isSuccess(returnCode)) {
                Log.d(TAG, "Stream successfully pushed to server!");
                if (listener != null) listener.onSuccess();
            } else {
                Log.e(TAG, "Failed to push stream. Return code: " + returnCode);
                String logs = session.getAllLogsAsString();
                Log.e(TAG, "FFmpeg Logs: " + logs);
                if (listener != null) listener.onFailure(logs);
            }
        });

        // 后台日志提取线程，定期回调进度
        new Thread(() -> {
            // Runs while the current session is queued or running (see isStreaming) and rereads
            // currentSession on each pass. Each onProgress call gets the whole log so far, not
            // just new lines.
            while (isStreaming()) {
                try {
                    if (listener != null) {
                        FFmpegSession session = currentSession;
                        if (session != null) {
                            String logSnippet = session.getAllLogsAsString();
                            if (logSnippet != null && !logSnippet.isEmpty()) {
                                listener.onProgress(logSnippet);
                            }
                        }
                    }
                    Thread.sleep(2000); // 2秒刷新一次日志
                } catch (InterruptedException ignored) {
                    break;
                }
            }
        }, "VideoPush-LogThread").start();
    }

    /**
     * 停止推流
     */
    public static synchronized void stopStreaming() {
        // The field is cleared even if the session already ended, so isStreaming() turns false and
        // the log thread exits within about 2 s.
        if (currentSession != null) {
            Log.d(TAG, "Stopping video streaming...");
            if (currentSession.getState() == SessionState.RUNNING) {
                currentSession.cancel();
            }
            currentSession = null;
        }
    }

    /**
     * 查询当前是否正在进行推流
     */
    public static boolean isStreaming() {
        // Read once into a local because this method is unsynchronized and stopStreaming may null
        // the field between checks. A session counts until it has ended: executeAsync only queues
        // it, so it may not be RUNNING yet when startStreaming returns.
        FFmpegSession session = currentSession;
        return session != null && session.getState() != SessionState.COMPLETED
                && session.getState() != SessionState.FAILED;
    }
}
