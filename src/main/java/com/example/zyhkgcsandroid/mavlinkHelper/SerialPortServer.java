/*
 * Serial-port link. It opens a port through the serialport library, hands each chunk read on port
 * 0 to ParseByteArray from CommonLinkBase, and sends writes through SerialWrite using the activity
 * saved at start. StartService must run before Write or StopService, since they use the activity,
 * reader and utility it creates, and isOpen only mirrors the start and stop calls.
 */
package com.example.zyhkgcsandroid.mavlinkHelper;

import android.app.Activity;

import cn.syrobex.serialport.SerialPortConfig;
import cn.syrobex.serialport.SerialPortUtil;
import cn.syrobex.serialport.SerialRead;
import cn.syrobex.serialport.SerialWrite;

import java.io.IOException;

public class SerialPortServer extends CommonLinkBase implements ICommonLink {
    SerialRead serialRead;

    SerialPortUtil serialPortUtil;

    Activity theActivity;

    private class Serial0ReadListener implements SerialRead.ReadDataListener {
        @Override
        public void onReadData(byte[] data) {
            ParseByteArray(data);
        }
    }

    /**
     * 串口是否成功打开
     */
    private Boolean isOpen = false;


    @Override
    public void StartService(Activity activity, String portName, int port) throws IOException {
        theActivity = activity;
        SerialPortConfig serialPortConfig = new SerialPortConfig(portName, port);
        serialPortUtil = new SerialPortUtil(activity, serialPortConfig);
        //debug模式下，发送和接收的数据都会log出
        serialPortUtil.setDebug(true);
        //绑定服务，打开串口
        serialPortUtil.bindService();
        // 读取串口0数据
        serialRead = new SerialRead(activity);
        // Each byte array the library reports for channel 0 goes straight to ParseByteArray,
        // unchanged.
        serialRead.registerListener(0, new Serial0ReadListener());
        isOpen = true;
    }

    @Override
    public byte[] subBytes(byte[] src, int begin, int count) {
        try {
            byte[] bs = new byte[count];
            System.arraycopy(src, begin, bs, 0, count);
            return bs;
        }catch (Exception e){
            // An out-of-range copy, e.g. begin + count past src.length or a negative count, throws
            // inside the try. The caller then gets a one-byte array holding 0xff instead of an
            // exception.
            return new byte[]{(byte) 0xff};
        }
    }

    @Override
    public void StopService() {
        //结束串口接收
        serialRead.unRegisterListener();
        //解绑服务
        serialPortUtil.unBindService();
        isOpen = false;
    }

    @Override
    public void Write(byte[] message) {
        SerialWrite.sendData(theActivity, message);
    }

    @Override
    public boolean isOpen() {
        return isOpen;
    }
}
