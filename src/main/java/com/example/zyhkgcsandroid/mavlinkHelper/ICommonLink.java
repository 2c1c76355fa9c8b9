package com.example.zyhkgcsandroid.mavlinkHelper;

import android.app.Activity;

import java.io.IOException;

/**
 * A byte link to the vehicles (UDP or serial). Received bytes go to CommonLinkBase.ParseByteArray.
 */
public interface ICommonLink {
    void StartService(Activity activity, String portName, int port) throws IOException;

    void StopService();

    boolean isOpen();

    void Write(byte[] data) throws IOException;
}
