package com;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.example.zyhkgcsandroid.Utilities.RefPoint;
import com.example.zyhkgcsandroid.mavlinkHelper.CommonLinkBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The application: holds the settings that SettingsActivity edits and saves in the
 * SharedPreferences "data", and the MAVLink link (BasePort) that MainActivity opens.
 */
public class App extends Application {
    public static App instance;

    public enum ConnectType {SerialPort, UDP}

    public enum DroneType {ZY_50, ZY_70, ZY_100}

    public enum GimbalType {topotekTQ10, tianJian, siyiZT30, skydroidC20, siyiA8mini, skydroidC12, a10tr}

    public enum AdjustAimType {Aim, AimBreak1, AimBreak2}

    public CommonLinkBase BasePort;
    public ConnectType LinkType = ConnectType.UDP;
    public DroneType droneType = DroneType.ZY_50;
    public GimbalType gimbalType = GimbalType.topotekTQ10;
    public AdjustAimType AdAimType = AdjustAimType.Aim;
    /** Local UDP port; with a "host:port" UDPServerAddress the link sends to that peer instead. */
    public int UDPPortNum = 14550;
    public String UDPServerAddress = "";
    /** Serial link: the device the serial port service opens, and its baud rate. */
    public String SerialPortName = "/dev/ttyS1";
    public int SerialBaudRate = 115200;
    public String RTSPAdd = "";
    public String VideoPushUrl = "";
    public boolean VideoHardwareDecode = true;
    public boolean VideoUseTcp = false;
    public boolean VideoPosRight = true;
    public String language = "en";
    public List<RefPoint> RefPoints = new ArrayList<>();
    public String DroneUUID;
    public boolean SpeechEnable = false;
    public boolean BatterySpeechVoltage = false;
    public boolean isDrawingHomingLine = false;
    public boolean isShowingBreak = false;
    public boolean isShowingDebugInfo = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        LinkType = "SerialPort".equals(sp.getString("ConnType", "UDP")) ? ConnectType.SerialPort : ConnectType.UDP;
        UDPPortNum = sp.getInt("UDPPort", UDPPortNum);
        UDPServerAddress = sp.getString("UDPServerAddress", UDPServerAddress);
        language = sp.getString("language", language);
        RTSPAdd = sp.getString("rtspadd", RTSPAdd);
        VideoPushUrl = sp.getString("videopushurl", VideoPushUrl);
        VideoHardwareDecode = sp.getBoolean("VideoHardwareDecode", VideoHardwareDecode);
        VideoUseTcp = sp.getBoolean("VideoUseTcp", VideoUseTcp);
        List<RefPoint> points = new Gson().fromJson(sp.getString("RefPoints", "[]"),
                new TypeToken<List<RefPoint>>() {}.getType());
        if (points != null) RefPoints = points;
        // The video push path of this installation
        DroneUUID = sp.getString("DroneUUID", null);
        if (DroneUUID == null) {
            DroneUUID = UUID.randomUUID().toString();
            sp.edit().putString("DroneUUID", DroneUUID).apply();
        }
        applyLanguage();
        startCatLog();
    }

    /** Keeps this app's log in files/CatLog, the folder that the settings screen zips and mails. */
    private void startCatLog() {
        File dir = new File(getFilesDir(), "CatLog");
        dir.mkdirs();
        try {
            new ProcessBuilder("logcat", "-f", new File(dir, "catlog.txt").getPath(), "-r", "1024", "-n", "4").start();
        } catch (IOException e) {
            Log.w("App", "no logcat here, CatLog stays empty", e);
        }
    }

    /** SettingsActivity writes "zh-rCN", "en" or "jp"; the resources are values-zh-rCN, values (English) and values-ja. */
    private void applyLanguage() {
        Locale locale = language.equals("zh-rCN") ? Locale.SIMPLIFIED_CHINESE
                : language.equals("jp") ? Locale.JAPANESE : Locale.ENGLISH;
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
