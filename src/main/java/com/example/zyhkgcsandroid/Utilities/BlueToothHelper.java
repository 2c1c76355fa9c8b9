package com.example.zyhkgcsandroid.Utilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.App;
import com.example.zyhkgcsandroid.SettingsActivity;
import com.example.zyhkgcsandroid.mavlinkHelper.CommonLinkBase;
import com.gnss.GnssService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Links the RTK base station, a bonded Bluetooth device, over the serial-port profile. Its RTCM
 * stream goes to GnssService and, as GPS injection, to the current vehicle. Every state change is
 * posted to SettingsActivity as MSG_UPDATE_BT_INFO.
 */
public class BlueToothHelper {
    private static final String TAG = "BlueToothHelper";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static BlueToothHelper instance;

    /** The base station chosen by initBlueTooth; kept after a disconnect so it can be reconnected. */
    public BluetoothDevice connectedDevice;
    public volatile boolean isConnected = false;
    /** The socket of the connect or read under way, null when there is none. */
    private volatile BluetoothSocket socket;

    /** Chooses the first bonded device whose name holds RTK or GNSS, else the first bonded one, and connects. */
    public void initBlueTooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        BluetoothDevice chosen = null;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            String name = device.getName() == null ? "" : device.getName().toUpperCase(Locale.ROOT);
            if (name.contains("RTK") || name.contains("GNSS")) {
                chosen = device;
                break;
            }
            if (chosen == null) {
                chosen = device;
            }
        }
        connectedDevice = chosen;
        if (connectedDevice != null) {
            ConnectBTDevice();
        }
    }

    /** Connects and reads on a thread of its own; does nothing while a connect or read is under way. */
    public void ConnectBTDevice() {
        if (socket != null) {
            return;
        }
        try {
            socket = connectedDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
            Log.e(TAG, "create socket failed", e);
            return;
        }
        BluetoothSocket s = socket;
        new Thread(() -> read(s), "BlueToothReader").start();
    }

    /** Closes the socket; the reader thread then ends and posts the new state. */
    public void DisconnectBTDevice() {
        BluetoothSocket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }

    /** Posts the device name and connection state to SettingsActivity, when it is showing. */
    public void updateConnectDeviceInfo() {
        Handler handler = SettingsActivity.mSettingActivityHandler;
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(SettingsActivity.SettingMsgHandler.MSG_UPDATE_BT_INFO);
        Bundle data = new Bundle();
        data.putString("name", connectedDevice == null ? "" : connectedDevice.getName());
        data.putBoolean("connected", isConnected);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void read(BluetoothSocket s) {
        try {
            s.connect();
            isConnected = true;
            updateConnectDeviceInfo();
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[720]; // the most InjestGpsData takes at once
            int len;
            while ((len = in.read(buffer)) > 0) {
                GnssService.getInstance().parse(buffer, len);
                CommonLinkBase port = App.instance.BasePort;
                if (port != null && port.MAV() != null) {
                    try {
                        port.InjestGpsData(port.sysidCurrent, port.comidCurrent, buffer, len);
                    } catch (IOException e) {
                        Log.e(TAG, "inject failed", e);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "link ended", e);
        }
        try {
            s.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
        isConnected = false;
        socket = null;
        updateConnectDeviceInfo();
    }
}
