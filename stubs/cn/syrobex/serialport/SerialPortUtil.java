// Stand-in for cn.syrobex.serialport.SerialPortUtil: opens the port's device file instead of binding the vendor's service.
package cn.syrobex.serialport;

import android.app.Activity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPortUtil {
    /** The one open port, shared with SerialRead and SerialWrite. */
    static FileInputStream input;
    static FileOutputStream output;
    static boolean debug;

    private final SerialPortConfig config;

    public SerialPortUtil(Activity activity, SerialPortConfig config) {
        this.config = config;
    }

    public void setDebug(boolean debug) {
        SerialPortUtil.debug = debug;
    }

    /**
     * Puts the line in raw mode at the configured baud rate, with reads that return after 0.1 s without
     * data (so a reader can stop), and opens it for reading and writing.
     */
    public void bindService() throws IOException {
        try {
            new ProcessBuilder("stty", "-F", config.portName, "raw", "-echo", "min", "0", "time", "1",
                    String.valueOf(config.baud))
                    .inheritIO().start().waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        input = new FileInputStream(config.portName);
        output = new FileOutputStream(config.portName);
    }

    public void unBindService() {
        try {
            input.close();
            output.close();
        } catch (IOException ignored) {
        }
    }
}
