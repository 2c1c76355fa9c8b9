package com.example.zyhkgcsandroid;

import android.content.SharedPreferences;

import com.App;

/**
 * The app as a user left it: before App starts, every system property "gcs.KEY" is saved under KEY
 * in the preferences "data" that the settings screen writes (UDPPort as a number, VideoHardwareDecode
 * and VideoUseTcp as booleans, the rest as text).
 */
public class PresetApp extends App {
    @Override
    public void onCreate() {
        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("gcs.")) continue;
            String key = name.substring(4), value = System.getProperty(name);
            if (key.equals("UDPPort")) editor.putInt(key, Integer.parseInt(value));
            else if (key.equals("VideoHardwareDecode") || key.equals("VideoUseTcp")) editor.putBoolean(key, Boolean.parseBoolean(value));
            else editor.putString(key, value);
        }
        editor.commit();
        super.onCreate();
    }
}
