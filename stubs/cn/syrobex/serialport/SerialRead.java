// Stand-in for cn.syrobex.serialport.SerialRead: reads the port SerialPortUtil opened on a thread of its own.
package cn.syrobex.serialport;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public class SerialRead {
    public interface ReadDataListener {
        void onReadData(byte[] data);
    }

    private volatile ReadDataListener listener;

    public SerialRead(Activity activity) {
    }

    /** Hands each chunk read from the open port to the listener until unRegisterListener. */
    public void registerListener(int channel, ReadDataListener readDataListener) {
        listener = readDataListener;
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                while (listener == readDataListener) {
                    int n = SerialPortUtil.input.read(buffer); // -1 here means 0.1 s without data
                    if (n > 0 && listener == readDataListener) {
                        byte[] data = Arrays.copyOf(buffer, n);
                        if (SerialPortUtil.debug) Log.d("SerialRead", "read " + Arrays.toString(data));
                        readDataListener.onReadData(data);
                    }
                }
            } catch (IOException e) {
                Log.d("SerialRead", "read stopped: " + e.getMessage());
            }
        }, "SerialRead-" + channel).start();
    }

    /** The reader thread ends within 0.1 s. */
    public void unRegisterListener() {
        listener = null;
    }
}
