/*
 * Records MAVLink traffic into rotating .tlog files in the app's private files directory. Each
 * record is an 8-byte big-endian microsecond timestamp followed by the raw packet bytes. All state
 * is static and every public method is synchronized, so one open file is shared per process.
 * Callers run initialize first. The first write then opens a new file and prunes old ones, and
 * close releases it.
 */
package com.example.zyhkgcsandroid.Utilities;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class MavLinkDataSaver {

    private static FileOutputStream rawFos; // 原始文件输出流
    private static BufferedOutputStream bos;
    private static Context appContext;
    private static File currentFile;
    private static final int MAX_FILES = 20;
    private static final byte[] timestampBuffer = new byte[8];
    /**
     * Set by each completed write and cleared by close, which uses it to decide whether the
     * current file holds no records and should be deleted.
     */
    private static boolean hasData = false; // 标记是否有数据写入

    /**
     * Only the application context is kept; a null context leaves any earlier one in place.
     */
    public static synchronized void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // A file still open keeps its mark, so close() does not delete recorded packets.
        if (bos == null) hasData = false; // 重置数据标记
    }

    private static void initializeFileOutputStream() throws IOException {
        // Called on every write but opens a file only when none is open; without a context nothing
        // opens and writes are dropped.
        if (bos == null && appContext != null) {
            File dir = new File(appContext.getFilesDir(), "tlogs");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Pruning runs before the new file exists, so up to MAX_FILES + 1 logs remain: 23 old
            // files lose the 3 oldest, and the new one makes 21.
            checkFileCountAndDeleteOldest(dir);

            String fileName = "tlog_" +
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                            .format(new Date()) + ".tlog";
            currentFile = new File(dir, fileName);
            // Append mode means a second file opened within the same second continues the existing
            // one.
            rawFos = new FileOutputStream(currentFile, true); // 同时捕获原始流
            bos = new BufferedOutputStream(rawFos, 8192);
        }
    }

    private static void checkFileCountAndDeleteOldest(File dir) {
        // 只统计.tlog文件
        File[] tlogFiles = dir.listFiles((d, name) ->
                name.startsWith("tlog_") && name.endsWith(".tlog"));

        if (tlogFiles != null && tlogFiles.length > MAX_FILES) {
            Arrays.sort(tlogFiles, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < tlogFiles.length - MAX_FILES; i++) {
                tlogFiles[i].delete();
            }
        }
    }

    public static synchronized void saveMavLinkData(byte[] data) {
        if (data == null || data.length == 0) return;
        saveMavLinkData(data, 0, data.length);
    }

    public static synchronized void saveMavLinkData(byte[] data, int offset, int length) {
        if (data == null || length <= 0) return;

        try {
            initializeFileOutputStream();
            if (bos != null) {
                // 写入微秒时间戳（大端模式）
                long timestampUs = System.currentTimeMillis() * 1000L;
                // The shared timestampBuffer is filled high byte first and is only touched inside
                // synchronized methods.
                timestampBuffer[0] = (byte) (timestampUs >> 56);
                timestampBuffer[1] = (byte) (timestampUs >> 48);
                timestampBuffer[2] = (byte) (timestampUs >> 40);
                timestampBuffer[3] = (byte) (timestampUs >> 32);
                timestampBuffer[4] = (byte) (timestampUs >> 24);
                timestampBuffer[5] = (byte) (timestampUs >> 16);
                timestampBuffer[6] = (byte) (timestampUs >> 8);
                timestampBuffer[7] = (byte) timestampUs;

                bos.write(timestampBuffer, 0, 8);
                bos.write(data, offset, length);
                hasData = true; // 标记已写入数据
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void close() {
        if (bos != null) {
            try {
                bos.flush();
                // Closing the buffered stream also closes rawFos, so the second close below may
                // throw, and that exception is ignored.
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (rawFos != null) {
            try {
                rawFos.close();
            } catch (IOException e) {
                // 忽略已关闭流的异常
            }
        }

        // 自动清理空文件
        if (!hasData && currentFile != null && currentFile.exists()) {
            currentFile.delete();
        }

        // Clearing the references makes the next saveMavLinkData open a new timestamped file.
        bos = null;
        rawFos = null;
        currentFile = null;
        hasData = false;
    }
}
