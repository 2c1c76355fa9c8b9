// Stand-in for cn.syrobex.serialport.SerialWrite: writes to the port SerialPortUtil opened.
package cn.syrobex.serialport;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public class SerialWrite {
    private SerialWrite() {}

    public static void sendData(Activity activity, byte[] data) {
        try {
            if (SerialPortUtil.debug) Log.d("SerialWrite", "write " + Arrays.toString(data));
            SerialPortUtil.output.write(data);
        } catch (IOException e) {
            Log.e("SerialWrite", "write failed", e);
        }
    }
}
