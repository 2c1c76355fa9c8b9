package com.example.zyhkgcsandroid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.App;
import com.example.zyhkgcsandroid.Utilities.BlueToothHelper;
import com.example.zyhkgcsandroid.Utilities.EmailSender;
import com.example.zyhkgcsandroid.Utilities.RefPoint;
import com.example.zyhkgcsandroid.droneViews.BatteryCellView;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;
import com.example.zyhkgcsandroid.modules.VideoPushManager;
import com.gnss.GnssService;
import com.gnss.bean.GnssData;
import com.gnss.bean.ReferenceStation;
import com.gnss.bean.SatelliteData;
import com.gnss.bean.SignalData;
import com.gnss.listener.RTCMParserListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.mail.MessagingException;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String BASE36_CHAR_MAP = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    App app;
    TabHost tabHost;
    TextView batt1, batt2, batt3, batt4, batt5, batt6, batt7, batt8, batt9, batt10, batt11, batt12;
    TextView textViewParamDroneSN;
    Button getParam;
    private WeakReference<SettingsActivity> activityReference;
    public static SettingMsgHandler mSettingActivityHandler;
    public EditText editTextParamValueRtlAlt, editTextParamValueYawBehv;
    CheckBox checkBoxFenceEnable, checkBoxHomingEnable, checkBoxBatt1Enable, checkBoxBatt2Enable,
            checkBoxBatt3Enable, checkBoxBatt4Enable, checkBoxBatt5Enable;
    EditText editTextFenceRadius, editTextFenceAltMax;
    EditText editTextRTSPAdd ,editTextVideoPushUrl, editTextUdpPortNum, editTextUdpServerAddress;
    RadioButton radioButtonUdp, radioButtonSerial;
    RadioButton radioButtonGimbalType1, radioButtonGimbalType2, radioButtonGimbalType3, radioButtonGimbalType4,
    radioButtonGimbalType5, radioButtonGimbalType6, radioButtonGimbalType7;
    RadioGroup radioGroupGimbal;
    RadioButton radioButtonDroneType1, radioButtonDroneType2, radioButtonDroneType3;
    RadioButton radioButtonVideoDecodeHW, radioButtonVideoDecodeSW;
    RadioButton radioButtonVideoConnTCP, radioButtonVideoConnUDP;
    RadioButton radioButtonVideoRightSide, radioButtonVideoLeftSide;
    RadioButton radioButtonAimTypeThrow, radioButtonAimTypeBreak1, radioButtonAimTypeBreak2;
    Button setParam;
    Button btnAimSwitch, btnAimZero, btnClearRefPoints, btnEditRefPoints, btnPushVideoStream;
    CheckBox checkBoxSpeechEnable;
    CheckBox checkBoxBatterySpeechVoltageEnable;
    TextView sendLog, versionTxt, btCs, btDn;
    TextView videoPushStatus;
    int clickIndexSendCatlog = 0;
    int clickIndexSendTlog = 0;
    Button btnConnBT, btnReadSN;

    LinearLayout.LayoutParams BattCellLayoutParams;
    TimerTask batteryDelayTask;
    Timer batteryTimer;

    long lastUpdateUTCTime = 0;

    ImageButton switchGPSViewOrientation;

    Spinner sp;
    Spinner spSYSID;
    TextView sysIDText;
    List<String> sysID = new ArrayList<String>();
    final int SNRBase = 40;

    CheckBox checkBoxShowingBreak;
    CheckBox debugInfoEnableCB;

    private boolean debugInfoChecked = false;
    boolean isSendedCatlogs = false;
    boolean isSendedTlogs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = App.instance;
        setContentView(R.layout.activity_settings);
        mSettingActivityHandler = new SettingMsgHandler(this);

        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();

        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.setting_general, tabHost.getTabContentView());
        inflater.inflate(R.layout.setting_rtk, tabHost.getTabContentView());
        inflater.inflate(R.layout.setting_ardupilot, tabHost.getTabContentView());
        inflater.inflate(R.layout.setting_video, tabHost.getTabContentView());
        inflater.inflate(R.layout.setting_battery, tabHost.getTabContentView());


        tabHost.addTab(tabHost.newTabSpec("Tab1").setIndicator(getString(R.string.TabGeneral)).setContent(R.id.setting_general));
        tabHost.addTab(tabHost.newTabSpec("Tab2").setIndicator(getString(R.string.TabRTK)).setContent(R.id.setting_rtk));
        tabHost.addTab(tabHost.newTabSpec("Tab3").setIndicator(getString(R.string.TabArdupilot)).setContent(R.id.setting_ardupilot));
        tabHost.addTab(tabHost.newTabSpec("Tab4").setIndicator(getString(R.string.TabVedio)).setContent(R.id.setting_vedio));
        tabHost.addTab(tabHost.newTabSpec("TabBattery").setIndicator(getString(R.string.battery)).setContent(R.id.setting_battery));


        // 初始化电池视图
        batt1 = findViewById(R.id.textViewBatt1);
        batt2 = findViewById(R.id.textViewBatt2);
        batt3 = findViewById(R.id.textViewBatt3);
        batt4 = findViewById(R.id.textViewBatt4);
        batt5 = findViewById(R.id.textViewBatt5);
        batt6 = findViewById(R.id.textViewBatt6);
        batt7 = findViewById(R.id.textViewBatt7);
        batt8 = findViewById(R.id.textViewBatt8);
        batt9 = findViewById(R.id.textViewBatt9);
        batt10 = findViewById(R.id.textViewBatt10);
        batt11 = findViewById(R.id.textViewBatt11);
        batt12 = findViewById(R.id.textViewBatt12);

        String batteryNameFormat = getResources().getString(R.string.sysBattName);
        batt1.setText(String.format(batteryNameFormat, 1));
        batt2.setText(String.format(batteryNameFormat, 2));
        batt3.setText(String.format(batteryNameFormat, 3));
        batt4.setText(String.format(batteryNameFormat, 4));
        batt5.setText(String.format(batteryNameFormat, 5));
        batt6.setText(String.format(batteryNameFormat, 6));
        batt7.setText(String.format(batteryNameFormat, 7));
        batt8.setText(String.format(batteryNameFormat, 8));
        batt9.setText(String.format(batteryNameFormat, 9));
        batt10.setText(String.format(batteryNameFormat, 10));
        batt11.setText(String.format(batteryNameFormat, 11));
        batt12.setText(String.format(batteryNameFormat, 12));

        batt1.setTypeface(null, Typeface.BOLD);
        batt2.setTypeface(null, Typeface.BOLD);
        batt3.setTypeface(null, Typeface.BOLD);
        batt4.setTypeface(null, Typeface.BOLD);
        batt5.setTypeface(null, Typeface.BOLD);
        batt6.setTypeface(null, Typeface.BOLD);
        batt7.setTypeface(null, Typeface.BOLD);
        batt8.setTypeface(null, Typeface.BOLD);
        batt9.setTypeface(null, Typeface.BOLD);
        batt10.setTypeface(null, Typeface.BOLD);
        batt11.setTypeface(null, Typeface.BOLD);
        batt12.setTypeface(null, Typeface.BOLD);

        batt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batt12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // 初始化其他UI
        editTextParamValueRtlAlt = findViewById(R.id.ParamValueRtlAlt);
        editTextParamValueYawBehv = findViewById(R.id.ParamValueYaw);
        checkBoxFenceEnable = findViewById(R.id.checkBoxFenceEnable);
        editTextFenceRadius = findViewById(R.id.editTextFenceRadius);
        editTextFenceAltMax = findViewById(R.id.editTextFenceAltMax);
        videoPushStatus = findViewById(R.id.labelVideoPushStatus);

        setParam = findViewById(R.id.setParam);
        setParam.setOnClickListener(this);

        getParam = findViewById(R.id.getParam);
        getParam.setOnClickListener(this);
        textViewParamDroneSN = findViewById(R.id.textViewParamDroneSN);
        btnReadSN = findViewById(R.id.btnReadSN);
        if (btnReadSN != null) {
            btnReadSN.setOnClickListener(this);
        }

        setParam.setEnabled(false);

        switchGPSViewOrientation = findViewById(R.id.btnSwitchOr);
        switchGPSViewOrientation.setOnClickListener(this);

        batteryTimer = new Timer();

        // 电池单元布局参数
        BattCellLayoutParams = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.MATCH_PARENT);
        BattCellLayoutParams.leftMargin = 1;
        BattCellLayoutParams.rightMargin = 1;

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (batteryTimer != null) {
                    batteryTimer.cancel();
                    batteryTimer = null;
                }
                if (batteryDelayTask != null) {
                    batteryDelayTask.cancel();
                    batteryDelayTask = null;
                }
                if (s.equals("TabBattery")) {
                    batteryTimer = new Timer("Settings-Battery-Timer", true);
                    batteryDelayTask = new TimerTask() {
                        @Override
                        public void run() {
                            // 安全检查 - 确保app和BasePort存在且连接有效
                            if (app.BasePort != null && app.BasePort.isOpen() && app.BasePort.MAV() != null) {
                                try {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 检查Activity是否已被销毁
                                            if (isFinishing() || isDestroyed()) {
                                                return;
                                            }
                                            
                                            updateBatteryInfo(1, app.BasePort.MAV().batteryRemain, app.BasePort.MAV().batteryVoltage, app.BasePort.MAV().batteryConsumed, app.BasePort.MAV().batteryTemper, app.BasePort.MAV().batteryCells);
                                            updateBatteryInfo(2, app.BasePort.MAV().battery2Remain, app.BasePort.MAV().battery2Voltage, app.BasePort.MAV().battery2Consumed, app.BasePort.MAV().battery2Temper, app.BasePort.MAV().battery2Cells);
                                            updateBatteryInfo(3, app.BasePort.MAV().battery3Remain, app.BasePort.MAV().battery3Voltage, app.BasePort.MAV().battery3Consumed, app.BasePort.MAV().battery3Temper, app.BasePort.MAV().battery3Cells);
                                            updateBatteryInfo(4, app.BasePort.MAV().battery4Remain, app.BasePort.MAV().battery4Voltage, app.BasePort.MAV().battery4Consumed, app.BasePort.MAV().battery4Temper, app.BasePort.MAV().battery4Cells);

                                            if (app.droneType == App.DroneType.ZY_100) {
                                                updateBatteryInfo(5, app.BasePort.MAV().battery5Remain, app.BasePort.MAV().battery5Voltage, app.BasePort.MAV().battery5Consumed, app.BasePort.MAV().battery5Temper, app.BasePort.MAV().battery5Cells);
                                                updateBatteryInfo(6, app.BasePort.MAV().battery6Remain, app.BasePort.MAV().battery6Voltage, app.BasePort.MAV().battery6Consumed, app.BasePort.MAV().battery6Temper, app.BasePort.MAV().battery6Cells);
                                                updateBatteryInfo(7, app.BasePort.MAV().battery7Remain, app.BasePort.MAV().battery7Voltage, app.BasePort.MAV().battery7Consumed, app.BasePort.MAV().battery7Temper, app.BasePort.MAV().battery7Cells);
                                                updateBatteryInfo(8, app.BasePort.MAV().battery8Remain, app.BasePort.MAV().battery8Voltage, app.BasePort.MAV().battery8Consumed, app.BasePort.MAV().battery8Temper, app.BasePort.MAV().battery8Cells);
                                                updateBatteryInfo(9, app.BasePort.MAV().battery9Remain, app.BasePort.MAV().battery9Voltage, app.BasePort.MAV().battery9Consumed, app.BasePort.MAV().battery9Temper, app.BasePort.MAV().battery9Cells);
                                                updateBatteryInfo(10, app.BasePort.MAV().battery10Remain, app.BasePort.MAV().battery10Voltage, app.BasePort.MAV().battery10Consumed, app.BasePort.MAV().battery10Temper, app.BasePort.MAV().battery10Cells);
                                                updateBatteryInfo(11, app.BasePort.MAV().battery11Remain, app.BasePort.MAV().battery11Voltage, app.BasePort.MAV().battery11Consumed, app.BasePort.MAV().battery11Temper, app.BasePort.MAV().battery11Cells);
                                                updateBatteryInfo(12, app.BasePort.MAV().battery12Remain, app.BasePort.MAV().battery12Voltage, app.BasePort.MAV().battery12Consumed, app.BasePort.MAV().battery12Temper, app.BasePort.MAV().battery12Cells);
                                            }

                                        }
                                    });
                                } catch (Exception e) {
                                    // 忽略异常，避免定时器任务崩溃
                                    Log.e("Error", e.getMessage());
                                }
                            }
                        }
                    };
                    batteryTimer.schedule(batteryDelayTask, 0, 1000);
                }
            }
        });

        // 初始化UI
        radioButtonUdp = findViewById(R.id.ConnUDP);
        radioButtonSerial = findViewById(R.id.ConnSerialport);

        // 初始化云台类型单选按钮
        radioButtonGimbalType1 = findViewById(R.id.GimbalTypeTopotekTQ10);
        radioButtonGimbalType2 = findViewById(R.id.GimbalTypeTianJian); 
        radioButtonGimbalType3 = findViewById(R.id.GimbalTypeSiyiZT30);
        radioButtonGimbalType4 = findViewById(R.id.GimbalTypeSkydroidC20);
        radioButtonGimbalType5 = findViewById(R.id.GimbalTypeSiyiA8mini);
        radioButtonGimbalType6 = findViewById(R.id.GimbalTypeSkydroidC12);
        radioButtonGimbalType7 = findViewById(R.id.GimbalTypeA10TR);

        radioButtonDroneType1 = findViewById(R.id.DroneType1);
        radioButtonDroneType2 = findViewById(R.id.DroneType2);
        radioButtonDroneType3 = findViewById(R.id.DroneType3);

        radioButtonVideoDecodeHW = findViewById(R.id.videoDecodeHW);
        radioButtonVideoDecodeSW = findViewById(R.id.videoDecodeSW);
        radioButtonVideoConnTCP = findViewById(R.id.videoConnTCP);
        radioButtonVideoConnUDP = findViewById(R.id.videoConnUDP);
        radioButtonVideoRightSide = findViewById(R.id.videoPosRight);
        radioButtonVideoLeftSide = findViewById(R.id.videoPosLeft);

        radioButtonAimTypeThrow = findViewById(R.id.aimTypeThrow);
        radioButtonAimTypeBreak1 = findViewById(R.id.aimTypeBreak1);
        radioButtonAimTypeBreak2 = findViewById(R.id.aimTypeBreak2);

        editTextUdpPortNum = findViewById(R.id.udpPortNum);
        editTextUdpServerAddress = findViewById(R.id.udpServerAddress);
        checkBoxSpeechEnable = findViewById(R.id.checkBoxSpeechEnable);
        checkBoxBatterySpeechVoltageEnable = findViewById(R.id.checkBoxBatterySpeechVoltage);
        checkBoxShowingBreak = findViewById(R.id.checkBoxBreakSW);
        debugInfoEnableCB = findViewById(R.id.checkBoxDebugInfo);
        checkBoxHomingEnable = findViewById(R.id.checkBoxHomingEnable);
        checkBoxBatt1Enable = findViewById(R.id.checkBoxBatt1Enable);
        checkBoxBatt2Enable = findViewById(R.id.checkBoxBatt2Enable);
        checkBoxBatt3Enable = findViewById(R.id.checkBoxBatt3Enable);
        checkBoxBatt4Enable = findViewById(R.id.checkBoxBatt4Enable);
        checkBoxBatt5Enable = findViewById(R.id.checkBoxBatt5Enable);
        editTextRTSPAdd = findViewById(R.id.EditTextRTSPAdd);
        editTextVideoPushUrl = findViewById(R.id.EditTextVideoPushUrl);

        sendLog = findViewById(R.id.textView2);
        sendLog.setOnClickListener(this);
        versionTxt = findViewById(R.id.versionNumText);
        versionTxt.setOnClickListener(this);
        btnConnBT = findViewById(R.id.btnConnectToBT);
        btnConnBT.setOnClickListener(this);
        btnAimSwitch = findViewById(R.id.aimButtonSwitch);
        btnAimSwitch.setOnClickListener(this);
        btnAimZero = findViewById(R.id.aimButtonOffsetZero);
        btnAimZero.setOnClickListener(this);
        btnClearRefPoints = findViewById(R.id.clearRefPointButton);
        btnClearRefPoints.setOnClickListener(this);
        btnEditRefPoints = findViewById(R.id.editRefPointButton);
        btnEditRefPoints.setOnClickListener(this);
        btnPushVideoStream = findViewById(R.id.ButtonVideoPush);
        btnPushVideoStream.setOnClickListener(this);

        btCs = findViewById(R.id.btConnectStatus);
        btDn = findViewById(R.id.btDeviceName);

        // Saved settings to UI before the debug box gets its listener: only the user's tick asks for the password
        readConfig();
        debugInfoEnableCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    debugInfoChecked = false;
                } else {
                    showPasswordDialog();
                }
            }
        });

        spSYSID = findViewById(R.id.spinnerSysidSwitch);
        spSYSID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("click on", "" + sysID.get(i));
                app.BasePort.sysidCurrent = Integer.parseInt(sysID.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sysIDText = findViewById(R.id.textViewSysid);
        sysIDText.setOnClickListener(this);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);

            String version = "V:" + packInfo.versionName;
            versionTxt.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initLanguageConfig();

        activityReference = new WeakReference<>(this);
        GnssService.getInstance().setRTCMParserListener(new RTCMParserListener() {
            @Override
            public void onSARP(ReferenceStation referenceStation) {
                if (referenceStation != null && activityReference.get() != null) {
                    SettingsActivity activity = activityReference.get();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView baseStationDataLabel = activity.findViewById(R.id.baseStationDataLabel);
                            StringBuilder builder = new StringBuilder();
                            // 定义DecimalFormat实例
                            DecimalFormat df = new DecimalFormat("#.####### ");
                            DecimalFormat df_m = new DecimalFormat("#.##");
                            builder.append(getString(R.string.RTK_Base) + ":");
                            builder.append(getString(R.string.RTK_Base_Lng) + ":").append(df.format(referenceStation.getLon()));
                            builder.append(getString(R.string.RTK_Base_Lat) + ":").append(df.format(referenceStation.getLat()));
                            builder.append(getString(R.string.RTK_Base_Alt) + ":").append(df_m.format(referenceStation.getAlt()));
                            baseStationDataLabel.setText(builder);
                        }
                    });
                }
            }

            @Override
            public void onGNSS(GnssData satellite) {
                if (satellite != null && activityReference.get() != null) {
                    SettingsActivity activity = activityReference.get();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Update UI components here
                            LinearLayout gnssInfoLayout = activity.findViewById(R.id.GnssTabInfoLinearLayout);
                            TextView satelliteDataLabel = activity.findViewById(R.id.satelliteDataLabel);
                            StringBuilder builder = new StringBuilder();

                            int cou = 0;
                            for (HashMap<Integer, SatelliteData> map : satellite.satelliteDataMap.values()) {
                                for (SatelliteData satelliteData : map.values()) {
                                    cou++;
                                }
                            }

                            builder.append(getString(R.string.RTK_satellite) + ":" + cou + " \t");
                            if (satellite.getUtc() - lastUpdateUTCTime > 500) {
                                gnssInfoLayout.removeAllViews();
                                lastUpdateUTCTime = satellite.getUtc();
                                int itemWidth = gnssInfoLayout.getWidth() / (cou + 2);
                                for (Map.Entry<String, HashMap<Integer, SatelliteData>> entry : satellite.satelliteDataMap.entrySet()) {
                                    builder.append(" " + entry.getKey() + ":" + entry.getValue().size());
                                    for (SatelliteData satelliteData : entry.getValue().values()) {
                                        if(isHorView){// Horizontal layout
                                            gnssInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            Button btn = new Button(getApplicationContext());
                                            LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                                            bParam.leftMargin = 1;
                                            bParam.rightMargin = 1;
                                            btn.setLayoutParams(bParam);
                                            StringBuilder s = new StringBuilder();
                                            for (SignalData signalData : satelliteData.getSignalDataMap().values()) {
                                                s.append(signalData.getFrequencyBand() + " " + signalData.getSnr());
                                                if (signalData.getSnr() > SNRBase) {
                                                    btn.setBackgroundColor(GreenColor);
                                                } else {
                                                    btn.setBackgroundColor(RedColor);
                                                }

                                            }
                                            btn.setText(satelliteData.getSatelliteSystem() + satelliteData.getPrn() + ":" + s);
                                            gnssInfoLayout.addView(btn);
                                        }else{ // Vertical layout
                                            gnssInfoLayout.setOrientation(LinearLayout.VERTICAL);
                                            LinearLayout hgLayout = new LinearLayout(getApplicationContext());
                                            hgLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            LinearLayout.LayoutParams hgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,80);
                                            hgLayout.setLayoutParams(hgLayoutParams);
                                            ProgressBar pb = new ProgressBar(getApplicationContext(),null,android.R.attr.progressBarStyleHorizontal);
                                            LinearLayout.LayoutParams pbParam = new LinearLayout.LayoutParams(500, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            pbParam.leftMargin = 20;
                                            pb.setLayoutParams(pbParam);
                                            String signalString = new String();
                                            for (SignalData signalData : satelliteData.getSignalDataMap().values()) {
                                                signalString = signalData.getFrequencyBand();
                                                if (signalData.getSnr() > SNRBase) {
                                                    pb.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);    //线性加载条的颜色
                                                } else {
                                                    pb.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);    //线性加载条的颜色
                                                }
                                                pb.setProgress((int)signalData.getSnr());
                                            }
                                            TextView textView = new TextView(getApplicationContext());
                                            textView.setTextColor(Color.WHITE);
                                            textView.setTextSize(10);
                                            textView.setMinWidth(240);
                                            textView.setText(getString(R.string.sysSatellitesSystem)  + satelliteData.getSatelliteSystem() + " " + signalString + " " +"PRN:" + satelliteData.getPrn());
                                            hgLayout.addView(textView);
                                            hgLayout.addView(pb);
                                            gnssInfoLayout.addView(hgLayout);
                                        }

                                    }
                                }
                                satelliteDataLabel.setText(builder);
                            }
                        }
                    });
                }
            }
        });

        updateBattView();

        if (BlueToothHelper.instance == null) {
            BlueToothHelper.instance = new BlueToothHelper();
        } else {
            // 主动更新连接状态信息显示
            BlueToothHelper.instance.updateConnectDeviceInfo();
        }

        // 初始化云台类型监听器
        radioGroupGimbal = findViewById(R.id.radioGroupGimbalType);
        radioGroupGimbal.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.GimbalTypeTianJian:
                    editTextRTSPAdd.setText("rtsp://192.168.1.160:554/live/track0");
                    break;
                case R.id.GimbalTypeTopotekTQ10:
                    editTextRTSPAdd.setText("rtsp://192.168.144.108:554/stream=0");
                    break;
                case R.id.GimbalTypeSiyiZT30:
                	editTextRTSPAdd.setText("rtsp://192.168.144.25:8554/main.264");
                    break;
                case R.id.GimbalTypeSkydroidC20:
                	editTextRTSPAdd.setText("rtsp://192.168.144.108:554/main");
                    break;
                case R.id.GimbalTypeSiyiA8mini:
                	editTextRTSPAdd.setText("rtsp://192.168.144.25:8554/main.264");
                    break;
                case R.id.GimbalTypeSkydroidC12:
                	editTextRTSPAdd.setText("rtsp://192.168.144.108:554/stream=1");
                    break;
                case R.id.GimbalTypeA10TR:
                	editTextRTSPAdd.setText("rtsp://192.168.144.119:554/main");
                	break;
            }
        });

        if(!VideoPushManager.isStreaming()){
            btnPushVideoStream.setText(getString(R.string.VideoStartStreaming));
            videoPushStatus.setText(getString(R.string.VideoNoStreamingSataus));
        }
        else{
            btnPushVideoStream.setText(getString(R.string.VideoStoptStreaming));
            videoPushStatus.setText(getString(R.string.VideoStreamingSataus));
        }
    }

    private void updateBattView(){
        if(app.droneType == App.DroneType.ZY_100) {
            findViewById(R.id.linearBattV5).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV6).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV7).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV8).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV9).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV10).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV11).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBattV12).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.linearBattV5).setVisibility(View.GONE);
            findViewById(R.id.linearBattV6).setVisibility(View.GONE);
            findViewById(R.id.linearBattV7).setVisibility(View.GONE);
            findViewById(R.id.linearBattV8).setVisibility(View.GONE);
            findViewById(R.id.linearBattV9).setVisibility(View.GONE);
            findViewById(R.id.linearBattV10).setVisibility(View.GONE);
            findViewById(R.id.linearBattV11).setVisibility(View.GONE);
            findViewById(R.id.linearBattV12).setVisibility(View.GONE);
        }
    }

    private void updateBatteryInfo(int battIndex, float remaining, float voltage, float consumed, float temper, List<Float> cells) {
        // 实时更新电池百分比 
        TextView batteryPercentText = findViewById(getBatteryTextViewId(battIndex));
        LinearLayout batteryCellsLinear = findViewById(getBatteryLinearLayoutId(battIndex));
        
        if (batteryPercentText == null || batteryCellsLinear == null) {
            return;
        }

        // 更新电池百分比和消耗信息
        String batteryInfo = getString(R.string.battery) + " " + battIndex + ": " +
                String.format(Locale.getDefault(), "%.0f%%", remaining) +
                " \t" + getString(R.string.voltage) + ": " + String.format(Locale.getDefault(), "%.2f", voltage) + getString(R.string.voltageUnit) +
                " \t" + getString(R.string.battery_energy_consumed) + ": " + String.format(Locale.getDefault(), "%.0f", consumed) + getString(R.string.battery_energy_consumed_unit) +
                " \t" + getString(R.string.battery_tempture) + ": " + String.format(Locale.getDefault(), "%.1f", temper) + getString(R.string.battery_tempture_unit);
        batteryPercentText.setText(batteryInfo);

        if (cells == null || cells.isEmpty()) {
            batteryCellsLinear.removeAllViews();
            return;
        }

        int visibleCellCount = 0;
        for (int i = 0; i < cells.size(); i++) {
            Float cellVoltage = cells.get(i);
            if (cellVoltage != null && cellVoltage > 0.5f && cellVoltage != 65.535f) {
                visibleCellCount = i + 1;
            }
        }

        if (visibleCellCount == 0 && (voltage > 0f || battIndex <= 2)) {
            visibleCellCount = Math.min(cells.size(), 6);
        }

        int currentCellCount = batteryCellsLinear.getChildCount();
        while (currentCellCount > visibleCellCount) {
            batteryCellsLinear.removeViewAt(currentCellCount - 1);
            currentCellCount--;
        }

        for (int i = 0; i < visibleCellCount; i++) {
            View cellView;
            if (i < currentCellCount) {
                cellView = batteryCellsLinear.getChildAt(i);
            } else {
                cellView = LayoutInflater.from(this).inflate(R.layout.battery_item, batteryCellsLinear, false);
                batteryCellsLinear.addView(cellView);
            }

            Float cellVoltage = cells.get(i);
            if (cellVoltage == null) {
                cellVoltage = 0f;
            }

            final int cellIndex = i + 1;

            // 尝试使用自定义电池视图
            BatteryCellView batteryCellView = cellView.findViewById(R.id.batteryCellView);
            if (batteryCellView != null) {
                batteryCellView.setCellData(
                    cellIndex,
                    cellVoltage, // 传递实际电压值
                    getString(R.string.batteryCell) + cellIndex,
                    warningBatV != null ? warningBatV : 3.7f
                );
            } else {
                // 兼容旧的布局方式
                ImageView batteryShape = cellView.findViewById(R.id.batteryShape);
                TextView voltageText = cellView.findViewById(R.id.voltageText);

                if (batteryShape != null) {
                    // 当电压为65.535（无效值）时显示空电池
                    if (cellVoltage < warningBatV || cellVoltage == 65.535f) {
                        batteryShape.setImageResource(R.drawable.battery_shape_empty);
                    } else {
                        batteryShape.setImageResource(R.drawable.battery_shape);
                    }
                }

                if (voltageText != null) {
                    voltageText.setText(getString(R.string.batteryCell) + cellIndex + "\n" + String.format(Locale.getDefault(), "%.2f", cellVoltage));
                }
            }
        }
    }

    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 使用自定义布局
        View dialogView = getLayoutInflater().inflate(R.layout.password_dialog, null);
        builder.setView(dialogView);

        EditText passwordEditText = dialogView.findViewById(R.id.passwordEditText);
        Button confirmButton = dialogView.findViewById(R.id.confirmButton);

        AlertDialog dialog = builder.create();
        dialog.show();

        // 设置确认按钮的点击事件
        confirmButton.setOnClickListener(v -> {
            String enteredPassword = passwordEditText.getText().toString().trim();
            if (isPasswordCorrect(enteredPassword)) {
                debugInfoChecked = true;
                debugInfoEnableCB.setChecked(true);
                dialog.dismiss(); // 关闭弹窗
            } else {
                debugInfoChecked = false;
                debugInfoEnableCB.setChecked(false);
            }
        });

        // 取消弹窗时取消调试信息勾选
        dialog.setOnCancelListener(dialogInterface -> {
            debugInfoChecked = false;
            debugInfoEnableCB.setChecked(false);
        });
    }

    private boolean isPasswordCorrect(String enteredPassword) {
        // 在这里使用简单的密码验证，可以根据需求进行加密验证
        String correctPassword = "999"; // 正确的密码
        return enteredPassword.equals(correctPassword);
    }

    // SN读取状态跟踪 - 5个参数格式
    long[] snParts = new long[5];
    boolean[] snPartsReceived = new boolean[5];
    // STAT_BOOTCNT, STAT_FLTTIME, STAT_RESET, STAT_RUNTIME received: each may really be 0
    boolean[] statsReceived = new boolean[4];

    public class SettingMsgHandler extends Handler {

        public static final int MSG_GET_PARAM = 0;
        public static final int MSG_UPDATE_BT_INFO = 1;
        private final WeakReference<SettingsActivity> settingActivity;

        public SettingMsgHandler(SettingsActivity activity) {
            settingActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingsActivity activity = settingActivity.get();
            if (activity == null || activity.isFinishing()) {
                Log.e("SettingMsgHandler", "Activity is null or already destroyed");
                return;
            }
            switch (msg.what) {
                case MSG_GET_PARAM:
                    Bundle data = msg.getData();
                    String paramName = data.getString("name");

                    if (paramName.contains("RTL_ALT") || paramName.contains("WP_YAW_BEHAVIOR") || paramName.contains("BATT_MONITOR")
                            || paramName.contains("BATT2_MONITOR") || paramName.contains("BATT3_MONITOR") || paramName.contains("BATT4_MONITOR")
                            || paramName.contains("BATT5_MONITOR")
                            || paramName.contains("FENCE_ENABLE") || paramName.contains("FENCE_RADIUS") || paramName.contains("FENCE_ALT_MAX")) {
                        setParam.setEnabled(true);
                    }
                    if (paramName.equals("RTL_ALT")) {
                        float value = data.getFloat("value");
                        // 正确处理float类型的显示，避免科学计数法
                        editTextParamValueRtlAlt.setText(value == (long)value ? 
                            String.valueOf((long)value) : String.valueOf(value));
                    }
                    if (paramName.equals("WP_YAW_BEHAVIOR")) {
                        float value = data.getFloat("value");
                        // 正确处理float类型的显示，避免科学计数法
                        editTextParamValueYawBehv.setText(value == (long)value ? 
                            String.valueOf((long)value) : String.valueOf(value));
                    }
                    if (paramName.contains("STAT_BOOTCNT")) {
                        app.BasePort.MAV().stat_bootcnt = data.getFloat("value");
                        activity.statsReceived[0] = true;
                    }
                    if (paramName.contains("STAT_FLTTIME")) {
                        app.BasePort.MAV().stat_flttime = data.getFloat("value");
                        activity.statsReceived[1] = true;
                    }
                    if (paramName.contains("STAT_RESET")) {
                        app.BasePort.MAV().stat_reset = data.getFloat("value");
                        activity.statsReceived[2] = true;
                    }
                    if (paramName.contains("STAT_RUNTIME")) {
                        app.BasePort.MAV().stat_runtime = data.getFloat("value");
                        activity.statsReceived[3] = true;
                    }
                    if (paramName.contains("BATT_MONITOR")){
                        checkBoxBatt1Enable.setChecked(data.getFloat("value") > 0);
                    }
                    if(paramName.contains("BATT2_MONITOR")){
                        checkBoxBatt2Enable.setChecked(data.getFloat("value") > 0);
                    }
                    if(paramName.contains("BATT3_MONITOR")){
                        checkBoxBatt3Enable.setChecked(data.getFloat("value") > 0);
                    }
                    if(paramName.contains("BATT4_MONITOR")){
                        checkBoxBatt4Enable.setChecked(data.getFloat("value") > 0);
                    }
                    if(paramName.contains("BATT5_MONITOR")){
                        checkBoxBatt5Enable.setChecked(data.getFloat("value") > 0);
                    }

                    if (paramName.contains("FENCE_ENABLE")) {
                        float value = data.getFloat("value");
                        checkBoxFenceEnable.setChecked(value > 0);
                    }
                    if (paramName.equals("FENCE_RADIUS")) {
                        float value = data.getFloat("value");
                        // 正确处理float类型的显示，避免科学计数法
                        editTextFenceRadius.setText(value == (long)value ? 
                            String.valueOf((long)value) : String.valueOf(value));
                    }
                    if (paramName.equals("FENCE_ALT_MAX")) {
                        float value = data.getFloat("value");
                        // 正确处理float类型的显示，避免科学计数法
                        editTextFenceAltMax.setText(value == (long)value ? 
                            String.valueOf((long)value) : String.valueOf(value));
                    }
                    
                    // 处理SN读取 - 新的5个参数格式
                    if (paramName.startsWith("BRD_SN_PART")) {
                        long unsignedValue = Math.round(data.getFloat("value")) & 0xFFFFFFFFL;
                        
                        if (paramName.equals("BRD_SN_PART1")) {
                            activity.snParts[0] = unsignedValue;
                            activity.snPartsReceived[0] = true;
                        } else if (paramName.equals("BRD_SN_PART2")) {
                            activity.snParts[1] = unsignedValue;
                            activity.snPartsReceived[1] = true;
                        } else if (paramName.equals("BRD_SN_PART3")) {
                            activity.snParts[2] = unsignedValue;
                            activity.snPartsReceived[2] = true;
                        } else if (paramName.equals("BRD_SN_PART4")) {
                            activity.snParts[3] = unsignedValue;
                            activity.snPartsReceived[3] = true;
                        } else if (paramName.equals("BRD_SN_PART5")) {
                            activity.snParts[4] = unsignedValue;
                            activity.snPartsReceived[4] = true;
                        }
                        
                        // 检查是否所有参数都已接收
                        if (activity.snPartsReceived[0] && activity.snPartsReceived[1] && activity.snPartsReceived[2] && activity.snPartsReceived[3] && activity.snPartsReceived[4]) {
                            String sn = parseSnFromParts(activity.snParts);
                            if (sn != null && !sn.isEmpty()) {
                                if (activity.textViewParamDroneSN != null) {
                                    activity.textViewParamDroneSN.setText(sn);
                                }
                            }
                        }
                    }
                    break;
                case MSG_UPDATE_BT_INFO:
                    Bundle data_bt = msg.getData();
                    String name = data_bt.getString("name");
                    boolean isConnected = data_bt.getBoolean("connected"); // 获取连接状态

                    if (isConnected) {// If connected
                        btnConnBT.setText(getString(R.string.DisconnectFromBlueToothDevice)); // 修改为断开文本
                        btDn.setText(getString(R.string.DeviceName) + ":" + name); // Display device name
                        btCs.setText(getString(R.string.BluetoothDevice) + ":" + getString(R.string.linkText_connected));
                    } else {
                        btnConnBT.setText(getString(R.string.ConnectToBlueToothDevice)); // 修改为连接文本
                        btDn.setText(getString(R.string.DeviceName) + ":");
                        btCs.setText(getString(R.string.BluetoothDevice) + ":" + getString(R.string.linkText_disconnected));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    boolean isHorView = true;
    Float warningBatV = 3.7f;

    int GreenColor = Color.rgb(0, 190, 0);
    int RedColor = Color.rgb(180, 0, 0);

    private void initLanguageConfig() {
        List<String> data_list = new ArrayList<String>();
        data_list.add("中文");
        data_list.add("English");
        data_list.add("日本語");
// 适配器
        ArrayAdapter arr_adapter = new ArrayAdapter<String>(this, R.layout.item_select, data_list);
// 加载适配器
        sp = this.findViewById(R.id.spinnerLanguage);
        sp.setAdapter(arr_adapter);

        // 用户之前选择过语言设置的话
        switch (app.language) {// Language
            case "zh-rCN":
                sp.setSelection(0);
                break;
            case "en":
                sp.setSelection(1);
                break;
            case "jp":
                sp.setSelection(2);
                break;
        }

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean isInitial = true;  // 用于标记是否是初始选择

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // 如果是第一次初始化时，跳过 Toast 的显示
                if (isInitial) {
                    isInitial = false;
                    return;
                }

                Toast.makeText( SettingsActivity.this,getString(R.string.SettingsSavedNextStartEffect),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // 不做任何操作
            }
        });
    }

    private void saveConfig() {
        // UI to config
        if (radioButtonGimbalType1.isChecked()) {
            app.gimbalType = App.GimbalType.topotekTQ10;
        }
        else if (radioButtonGimbalType2.isChecked()) {
            app.gimbalType = App.GimbalType.tianJian;
        }
        else if (radioButtonGimbalType3.isChecked()) {
            app.gimbalType = App.GimbalType.siyiZT30;
        }
        else if (radioButtonGimbalType4.isChecked()) {
            app.gimbalType = App.GimbalType.skydroidC20;
        }
        else if (radioButtonGimbalType5.isChecked()) {
            app.gimbalType = App.GimbalType.siyiA8mini;
        }
        else if (radioButtonGimbalType6.isChecked()) {
            app.gimbalType = App.GimbalType.skydroidC12;
        }
        else if (radioButtonGimbalType7.isChecked()) {
            app.gimbalType = App.GimbalType.a10tr;
        }

        if (radioButtonSerial.isChecked()) {// ConnectType
            app.LinkType = App.ConnectType.SerialPort;
        } else if (radioButtonUdp.isChecked()) {
            app.LinkType = App.ConnectType.UDP;
        }

        if(radioButtonDroneType1.isChecked()){
            app.droneType = App.DroneType.ZY_50;
        }
        else if(radioButtonDroneType2.isChecked()){
            app.droneType = App.DroneType.ZY_70;
        }
        else if(radioButtonDroneType3.isChecked()){
            app.droneType = App.DroneType.ZY_100;
        }

        app.VideoHardwareDecode = radioButtonVideoDecodeHW.isChecked();
        app.VideoUseTcp = radioButtonVideoConnTCP.isChecked();
        if (radioButtonVideoRightSide.isChecked()) {// Drone Video Display position
            app.VideoPosRight = true;
        } else {
            app.VideoPosRight = false;
        }
        if (radioButtonAimTypeThrow.isChecked()) {
            app.AdAimType = App.AdjustAimType.Aim;
        } else if (radioButtonAimTypeBreak1.isChecked()) {
            app.AdAimType = App.AdjustAimType.AimBreak1;
        } else if (radioButtonAimTypeBreak2.isChecked()) {
            app.AdAimType = App.AdjustAimType.AimBreak2;
        }

        app.isShowingBreak = checkBoxShowingBreak.isChecked();
        MainActivity.mMsgHandler.removeMessages(32);
        MainActivity.mMsgHandler.obtainMessage(32).sendToTarget();

        try {
            app.UDPPortNum = Integer.parseInt(editTextUdpPortNum.getText().toString());
        } catch (NumberFormatException e) {
            // not a port number: the link keeps its port
        }
        app.UDPServerAddress = editTextUdpServerAddress.getText().toString().trim();
        app.SpeechEnable = checkBoxSpeechEnable.isChecked();
        app.BatterySpeechVoltage = checkBoxBatterySpeechVoltageEnable.isChecked();
        app.isDrawingHomingLine = checkBoxHomingEnable.isChecked();
        app.isShowingDebugInfo = debugInfoEnableCB.isChecked();

        String languageText = sp.getSelectedItem().toString();
        String language = "en";
        switch (languageText) { // Language
            case "中文": {
                language = "zh-rCN";
                break;
            }
            case "English": {
                language = "en";
                break;
            }
            case "日本語": {
                language = "jp";
                break;
            }
        }

        app.language = language;
        app.RTSPAdd = editTextRTSPAdd.getText().toString().trim();
        app.VideoPushUrl = editTextVideoPushUrl.getText().toString().trim();

        // Save
        SharedPreferences sp1 = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp1.edit();

        editor.putString("language", language);// Language
        editor.putString("ConnType", (app.LinkType == App.ConnectType.SerialPort) ? "SerialPort" : "UDP");// ConnType
        editor.putInt("UDPPort", app.UDPPortNum);
        editor.putString("UDPServerAddress", app.UDPServerAddress);
        editor.putString("rtspadd", app.RTSPAdd);
        editor.putString("videopushurl", app.VideoPushUrl);
        editor.putBoolean("VideoHardwareDecode", app.VideoHardwareDecode);
        editor.putBoolean("VideoUseTcp", app.VideoUseTcp);
        
        // 保存校准参考点列表
        if (app.RefPoints != null) {
            // 使用Gson把所有点的数据序列化为一个字符串，再整体保存
            String refPointsJson = new Gson().toJson(app.RefPoints);
            editor.putString("RefPoints", refPointsJson);
            Log.d("SettingsActivity", "Saved RefPoints: " + refPointsJson);
        }
        
        editor.commit();
        Log.i("language set", language);
    }

    @Override
    protected void onDestroy() {
        saveConfig();
        super.onDestroy();
        if (batteryTimer != null) {
            batteryTimer.cancel();
            batteryTimer = null;
        }
        if (batteryDelayTask != null) {
            batteryDelayTask.cancel();
            batteryDelayTask = null;
        }

        GnssService.getInstance().setRTCMParserListener(null);

        // 设置为null来停止Handler的工作
        mSettingActivityHandler = null;

        MainActivity.mMsgHandler.removeMessages(22);
        MainActivity.mMsgHandler.obtainMessage(22).sendToTarget();

        MainActivity.mMsgHandler.removeMessages(36);
        MainActivity.mMsgHandler.obtainMessage(36).sendToTarget();

        Log.e("onDestroy", "SettingActivity onDestroy");
    }

    private void readConfig() {
        // Config to UI

        if (app.LinkType == App.ConnectType.UDP) {
            radioButtonUdp.setChecked(true);
        } else if (app.LinkType == App.ConnectType.SerialPort) {
            radioButtonSerial.setChecked(true);
        }

        if (app.gimbalType == App.GimbalType.topotekTQ10) {
            radioButtonGimbalType1.setChecked(true);
        } else if (app.gimbalType == App.GimbalType.tianJian) {
            radioButtonGimbalType2.setChecked(true);
        } else if (app.gimbalType == App.GimbalType.siyiZT30) {
            radioButtonGimbalType3.setChecked(true);
        } else if (app.gimbalType == App.GimbalType.skydroidC20) {
            radioButtonGimbalType4.setChecked(true);
        } else if (app.gimbalType == App.GimbalType.siyiA8mini) {
            radioButtonGimbalType5.setChecked(true);
        } else if (app.gimbalType == App.GimbalType.skydroidC12) {
            radioButtonGimbalType6.setChecked(true);
        } else if (app.gimbalType == App.GimbalType.a10tr) {
            radioButtonGimbalType7.setChecked(true);
        }

        if(app.droneType == App.DroneType.ZY_50){
            radioButtonDroneType1.setChecked(true);
        }
        else if (app.droneType == App.DroneType.ZY_70) {
            radioButtonDroneType2.setChecked(true);
        }
        else if(app.droneType == App.DroneType.ZY_100){
            radioButtonDroneType3.setChecked(true);
        }

        if (app.AdAimType == App.AdjustAimType.Aim) {
            radioButtonAimTypeThrow.setChecked(true);
        } else if (app.AdAimType == App.AdjustAimType.AimBreak1) {
            radioButtonAimTypeBreak1.setChecked(true);
        } else if (app.AdAimType == App.AdjustAimType.AimBreak2) {
            radioButtonAimTypeBreak2.setChecked(true);
        }

        if (app.VideoPosRight) {// Drone Video Display position
            radioButtonVideoRightSide.setChecked(true);
            radioButtonVideoLeftSide.setChecked(false);
        } else {
            radioButtonVideoRightSide.setChecked(false);
            radioButtonVideoLeftSide.setChecked(true);
        }
        if (app.VideoHardwareDecode) {// Drone Video hardware decode
            radioButtonVideoDecodeHW.setChecked(true);
        } else {
            radioButtonVideoDecodeSW.setChecked(true);
        }

        if (app.VideoUseTcp) {// Video TCP Conn
            radioButtonVideoConnTCP.setChecked(true);
        } else {
            radioButtonVideoConnUDP.setChecked(true);
        }

        editTextUdpPortNum.setText(String.valueOf(app.UDPPortNum));
        editTextUdpServerAddress.setText(app.UDPServerAddress);
        checkBoxSpeechEnable.setChecked(app.SpeechEnable);
        checkBoxHomingEnable.setChecked(app.isDrawingHomingLine);
        checkBoxShowingBreak.setChecked(app.isShowingBreak);
        editTextRTSPAdd.setText(String.valueOf(app.RTSPAdd));
        editTextVideoPushUrl.setText(String.valueOf(app.VideoPushUrl));
        checkBoxBatterySpeechVoltageEnable.setChecked(app.BatterySpeechVoltage);
        debugInfoEnableCB.setChecked(app.isShowingDebugInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ButtonVideoPush:
                // 流状态
                if (VideoPushManager.isStreaming()) {
                    VideoPushManager.stopStreaming();
                    btnPushVideoStream.setText(getString(R.string.VideoStartStreaming));
                    videoPushStatus.setText(getString(R.string.VideoNoStreamingSataus));
                } else {
                    // 获取用户输入的推流地址
                    String inputPushUrl = editTextVideoPushUrl.getText().toString().trim();
                    if (!inputPushUrl.isEmpty()) {
                        // 如果用户输入了推流地址，使用用户输入的
                        app.VideoPushUrl = inputPushUrl;
                    }

                    String finalPushUrl =app.VideoPushUrl;
                    if (finalPushUrl != null && !finalPushUrl.isEmpty()) {
                        //确保URL格式正确（不以/结尾时添加/）
                        if (!finalPushUrl.endsWith("/")) {
                            finalPushUrl += "/";
                        }

                        //添加无人机的UUID作为推流路径
                        finalPushUrl += app.DroneUUID;
                    }

                    String videoUrl =app.RTSPAdd;
                    VideoPushManager.startStreaming(videoUrl, finalPushUrl,null);
                    btnPushVideoStream.setText(getString(R.string.VideoStoptStreaming));
                    videoPushStatus.setText(getString(R.string.VideoStreamingSataus));
                }
                break;

            case R.id.btnConnectToBT:
                // 检查当前连接状态
                if (BlueToothHelper.instance.connectedDevice == null) {
                    // 如果没有连接设备，开始蓝牙初始化和配对流程
                    BlueToothHelper.instance.initBlueTooth();
                } else {
                    // 直接检查是否已连接，而不是使用null检查
                    if (BlueToothHelper.instance.isConnected) {
                        // 已连接则断开
                        BlueToothHelper.instance.DisconnectBTDevice();
                    } else {
                        // 未连接则连接
                        BlueToothHelper.instance.ConnectBTDevice();
                    }
                }
                break;

            case R.id.getParam:
                if (app.BasePort.isOpen() && app.BasePort.MAV() != null) {
                    try {
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "RTL_ALT");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "WP_YAW_BEHAVIOR");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BATT_MONITOR");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BATT2_MONITOR");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BATT3_MONITOR");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BATT4_MONITOR");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BATT5_MONITOR");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "FENCE_ENABLE");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "FENCE_RADIUS");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "FENCE_ALT_MAX");
                        
                        // 获取SN序列号参数 - 新的5个参数
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART1");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART2");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART3");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART4");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART5");
                        
                        Log.e("getParam", "success");
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.setParam:
                try {
                    if (app.BasePort.isOpen() && app.BasePort.MAV() != null) {
                        float targetRtlAlt = Float.parseFloat(editTextParamValueRtlAlt.getText().toString());//返航高度
                        if (targetRtlAlt < 1500 || targetRtlAlt > 20000) {
                            Toast.makeText(this, getString(R.string.msgRtlAltError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        float targetFenceRadius = Float.parseFloat(editTextFenceRadius.getText().toString());//电子围栏半径
                        float targetFenceAltMax = Float.parseFloat(editTextFenceAltMax.getText().toString());//电子围栏高度

                        if (targetFenceRadius < 50 || targetFenceRadius > 5000) {
                            Toast.makeText(this, getString(R.string.msgFenceRadiusError), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (targetFenceAltMax < 20 || targetFenceAltMax > 1000) {
                            Toast.makeText(this, getString(R.string.msgFenceAltError), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        app.BasePort.setParam("RTL_ALT", targetRtlAlt, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);
                        app.BasePort.setParam("WP_YAW_BEHAVIOR", Float.parseFloat(editTextParamValueYawBehv.getText().toString()), 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);
                        app.BasePort.setParam("BATT_MONITOR", checkBoxBatt1Enable.isChecked() ? 8 : 0, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);
                        app.BasePort.setParam("BATT2_MONITOR", checkBoxBatt2Enable.isChecked() ? 8 : 0, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);
                        app.BasePort.setParam("BATT3_MONITOR", checkBoxBatt3Enable.isChecked() ? 8 : 0, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);
                        app.BasePort.setParam("BATT4_MONITOR", checkBoxBatt4Enable.isChecked() ? 8 : 0, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);
                        app.BasePort.setParam("BATT5_MONITOR", checkBoxBatt5Enable.isChecked() ? 8 : 0, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);

                        if (app.BasePort.MAV() != null) {
                            app.BasePort.MAV().fenceEnable = checkBoxFenceEnable.isChecked() ? 1 : 0;
                            app.BasePort.MAV().fenceRadius = targetFenceRadius;
                        }

                        app.BasePort.setParam("FENCE_ENABLE", checkBoxFenceEnable.isChecked() ? 1 : 0, 6, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);

                        // 通知主界面更新围栏半径
                        Message updateFenceRUIMessgae = MainActivity.mMsgHandler.obtainMessage(31);
                        Bundle fenceEnableRUIData = new Bundle();
                        fenceEnableRUIData.putString("name", "FENCE_RADIUS");
                        fenceEnableRUIData.putFloat("value", targetFenceRadius);
                        updateFenceRUIMessgae.setData(fenceEnableRUIData);
                        MainActivity.mMsgHandler.sendMessage(updateFenceRUIMessgae);

                        app.BasePort.setParam("FENCE_RADIUS", targetFenceRadius, 9, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);

                        app.BasePort.setParam("FENCE_ALT_MAX", targetFenceAltMax, 9, app.BasePort.sysidCurrent, app.BasePort.comidCurrent);

                        Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(this, getString(R.string.msgInputFormatError), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.textView2:
                //发送日志
                clickIndexSendCatlog++;
                if (clickIndexSendCatlog > 20 && !isSendedCatlogs) {
                    try {// 逻辑先zip压缩，邮件发送大文件
                        String path = getFilesDir().getAbsolutePath() + File.separator + "CatLog";
                        Log.e("path:", path);
                        String path2 = getFilesDir().getAbsolutePath() + File.separator + "CatLog.zip";
                        ZipFolder(path, path2);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return; // no mail with a missing or stale archive
                    }

                    if (checkConnectInternet()) {
                        Log.e("准备发送catlog邮件!", "");
                        MainActivity.mMsgHandler.removeMessages(17);
                        MainActivity.mMsgHandler.obtainMessage(17, getString(R.string.prepare_to_send_catlogs_by_email)).sendToTarget();// 显示提示
                        isSendedCatlogs = true;
                        sendLogfileByEmailBackground(); // 调用后台方法发送邮件
                        clickIndexSendCatlog = 0; // 重置点击计数器
                    } else {
                        Toast.makeText(this, getString(R.string.no_available_network), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                //发送tlog日志
                clickIndexSendTlog++;
                if (clickIndexSendTlog > 6 && !isSendedTlogs) {
                    try {// 逻辑先zip压缩，邮件发送大文件
                        String path = getFilesDir().getAbsolutePath() + File.separator + "tlogs";
                        Log.e("path:", path);
                        String path2 = getFilesDir().getAbsolutePath() + File.separator + "tlogs.zip";
                        ZipFolder(path, path2);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return; // no mail with a missing or stale archive
                    }

                    if (checkConnectInternet()) {
                        Log.e("准备发送tlog邮件!", "");
                        MainActivity.mMsgHandler.removeMessages(17);
                        MainActivity.mMsgHandler.obtainMessage(17, getString(R.string.prepare_to_send_tlogs_by_email)).sendToTarget();// 显示提示
                        isSendedTlogs = true;
                        sendTLogfileByEmailBackground(); // 调用后台方法发送邮件
                        clickIndexSendTlog = 0;
                    } else {
                        Toast.makeText(this, getString(R.string.no_available_network), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                break;
            case R.id.versionNumText:
                if (app.BasePort.isOpen() && app.BasePort.MAV() != null) {
                    new VersionNumTask().execute();
                }
                break;
            case R.id.aimButtonSwitch:
                // 瞄准线切换
                MainActivity.mMsgHandler.removeMessages(25);
                MainActivity.mMsgHandler.obtainMessage(25).sendToTarget();
                break;
            case R.id.aimButtonOffsetZero:
                // 瞄准线偏差清零
                if (radioButtonAimTypeThrow.isChecked()) {
                    app.AdAimType = App.AdjustAimType.Aim;
                } else if (radioButtonAimTypeBreak1.isChecked()) {
                    app.AdAimType = App.AdjustAimType.AimBreak1;
                } else if (radioButtonAimTypeBreak2.isChecked()) {
                    app.AdAimType = App.AdjustAimType.AimBreak2;
                }
                MainActivity.mMsgHandler.removeMessages(26);
                MainActivity.mMsgHandler.obtainMessage(26).sendToTarget();
                break;
            case R.id.clearRefPointButton:
                android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(this);
                alertBuilder.setTitle(getString(R.string.conform));
                alertBuilder.setMessage(getString(R.string.MsgClearRefPoints));
                alertBuilder.setPositiveButton(getString(R.string.BtnOK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            MainActivity.mMsgHandler.removeMessages(29);
                            MainActivity.mMsgHandler.obtainMessage(29).sendToTarget();
                        } catch (Exception ex) {

                        }
                    }
                });
                alertBuilder.setNegativeButton(getString(R.string.BtnCancel), null);
                alertBuilder.create().show();
                break;
            
            case R.id.editRefPointButton:
                showRefPointsDialog();
                break;
            case R.id.btnSwitchOr:
                isHorView = !isHorView;
                break;
            case R.id.textViewSysid:
                if (app.BasePort.MAVLists.masterList.values().isEmpty()) {
                    return;
                }
                sysID.clear();
                for (CurrentDroneStatus mav : app.BasePort.MAVLists.masterList.values()) {
                    sysID.add(String.valueOf(mav.sysid));
                }
                // 适配器
                ArrayAdapter arr_adapter = new ArrayAdapter<String>(this, R.layout.item_select, sysID);
                spSYSID.setAdapter(arr_adapter);
                spSYSID.setSelection(0);
                break;
            case R.id.btnReadSN:
                // 读取飞控板SN序列号参数
                if (app.BasePort.isOpen() && app.BasePort.MAV() != null) {
                    try {
                        // 重置SN参数接收状态
                        for (int i = 0; i < 5; i++) {
                            snPartsReceived[i] = false;
                        }
                        
                        // 显示读取中状态
                        if (textViewParamDroneSN != null) {
                            textViewParamDroneSN.setText(getString(R.string.sysSNReading));
                        }
                        
                        // 分别获取5个序列号部分
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART1");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART2");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART3");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART4");
                        app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "BRD_SN_PART5");
                        
                        // 使用消息延迟超时保护，确保参数未全部返回时也能结束等待状态
                        if (mSettingActivityHandler != null) {
                            mSettingActivityHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && textViewParamDroneSN != null) {
                                        String current = textViewParamDroneSN.getText().toString();
                                        if (getString(R.string.sysSNReading).equals(current)) {
                                            textViewParamDroneSN.setText(getString(R.string.sysSNNotRead));
                                            Toast.makeText(SettingsActivity.this, "读取SN超时，飞控可能未配置SN或固件版本过旧", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }, 4500);
                        }
                        
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.link_not_connected), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean checkConnectInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }


    public void ZipFolder(String srcFileString, String zipFileString) throws Exception {
        //create ZIP
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
        //create the file
        File file = new File(srcFileString);
        Log.i("---->", file.getParent() + "===" + file.getAbsolutePath());
        try {
            //compress
            ZipFiles(file.getParent() + File.separator, file.getName(), outZip);
            //finish and close
            outZip.finish();
        } finally {
            outZip.close();
        }
    }

    private void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        Log.i("zipFile", "folderString:" + folderString + "\nfileString:" + fileString + "\n==========================");
        if (zipOutputSteam == null)
            return;
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
            } finally {
                inputStream.close();
            }
            zipOutputSteam.closeEntry();
        } else {
            //folder
            String fileList[] = file.list();
            //no sub file/folder
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            //sub folder
            for (String fileNames : fileList) {
                ZipFiles(folderString + fileString + "/", fileNames, zipOutputSteam);
            }
        }
    }

    private void sendLogfileByEmailBackground() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                EmailSender se = new EmailSender();
                se.setProperties("smtp.163.com", "25");
                String logfilePath = getFilesDir().getAbsolutePath() + File.separator + "CatLog.zip";
                try {
                    //content
                    String appname = "";
                    String version = "";
                    String content = "";
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                    appname = "Name:" + packageManager.getApplicationLabel(applicationInfo);
                    version = "Version:" + packageManager.getPackageInfo(getPackageName(), 0).versionName;
                    content = appname + version;
                    se.setMessage("logsender@mail.example", "logFile", content + "\nandroid log file with format zip");
                    se.setReceiver(new String[]{"logreceiver@mail.example"});
                    se.addAttachment(logfilePath);
                    se.sendEmail("smtp.163.com", "logsender@mail.example", "YOUR_SMTP_PASSWORD");
                    Log.e("日志邮件发送成功!", "");
                    MainActivity.mMsgHandler.removeMessages(17);
                    MainActivity.mMsgHandler.obtainMessage(17, getString(R.string.Log_email_sended)).sendToTarget();
                } catch (MessagingException e) {
                    isSendedCatlogs = false; // may be tried again
                    Log.e("error", e.getMessage());
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void sendTLogfileByEmailBackground() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                EmailSender se = new EmailSender();
                se.setProperties("smtp.163.com", "25");
                String tlogfilePath = getFilesDir().getAbsolutePath() + File.separator + "tlogs.zip";
                try {
                    //content
                    String appname = "";
                    String version = "";
                    String content = "";
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                    appname = "Name:" + packageManager.getApplicationLabel(applicationInfo);
                    version = "Version:" + packageManager.getPackageInfo(getPackageName(), 0).versionName;
                    content = appname + version;
                    se.setMessage("logsender@mail.example", "tlogFiles", content + "\n android tlog file with format zip");
                    se.setReceiver(new String[]{"logreceiver@mail.example"});
                    se.addAttachment(tlogfilePath);
                    se.sendEmail("smtp.163.com", "logsender@mail.example", "YOUR_SMTP_PASSWORD");
                    Log.e("Tlog邮件发送成功!", "");

                    MainActivity.mMsgHandler.removeMessages(17);
                    MainActivity.mMsgHandler.obtainMessage(17, getString(R.string.Log_email_sended)).sendToTarget();

                } catch (MessagingException e) {
                    isSendedTlogs = false; // may be tried again
                    Log.e("error", e.getMessage());
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    private class VersionNumTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                while (!statsReceived[0] && !isDestroyed()) {
                    app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "STAT_BOOTCNT");
                    Thread.sleep(1000);
                }
                while (!statsReceived[1] && !isDestroyed()) {
                    app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "STAT_FLTTIME");
                    Thread.sleep(1000);
                }
                while (!statsReceived[2] && !isDestroyed()) {
                    app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "STAT_RESET");
                    Thread.sleep(1000);
                }
                while (!statsReceived[3] && !isDestroyed()) {
                    app.BasePort.getParam(app.BasePort.sysidCurrent, app.BasePort.comidCurrent, "STAT_RUNTIME");
                    Thread.sleep(1000);
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            if (statsReceived[0]
                    && statsReceived[1]
                    && statsReceived[2]
                    && statsReceived[3]) {
                MainActivity.mMsgHandler.removeMessages(17);
                MainActivity.mMsgHandler.obtainMessage(17, "启动次数:" + app.BasePort.MAV().stat_bootcnt + " 运行时间:" + app.BasePort.MAV().stat_runtime + " 飞行时间:" + app.BasePort.MAV().stat_flttime + " reset:" + app.BasePort.MAV().stat_reset).sendToTarget();
            }
        }
    }
    
    // 参考点管理相关方法
    private void showRefPointsDialog() {
        if (app.RefPoints == null || app.RefPoints.isEmpty()) {
            Toast.makeText(this, getString(R.string.msgNoRefPointsSaved), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 创建参考点列表
        String[] refPointNames = new String[app.RefPoints.size()];
        for (int i = 0; i < app.RefPoints.size(); i++) {
            RefPoint rp = app.RefPoints.get(i);
            refPointNames[i] = (rp.getName() != null && !rp.getName().isEmpty()) ? 
                    rp.getName() : (getString(R.string.refPointDefaultName) + " " + (i + 1));
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Firefighting_Dialog);
        builder.setTitle(getString(R.string.refPointListTitle));
        builder.setItems(refPointNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showEditRefPointDialog(app.RefPoints.get(which), which);
            }
        });
        builder.setNegativeButton(getString(R.string.BtnCancel), null);
        builder.show();
    }
    
    private void showEditRefPointDialog(final RefPoint refPoint, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Firefighting_Dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_ref_point, null);
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.refPointEditTitle));
        
        final EditText editName = dialogView.findViewById(R.id.editRefPointName);
        final EditText editLat = dialogView.findViewById(R.id.editRefPointLat);
        final EditText editLon = dialogView.findViewById(R.id.editRefPointLon);
        final EditText editAlt = dialogView.findViewById(R.id.editRefPointAlt);
        
        // 填充当前值
        editName.setText(refPoint.getName() != null ? refPoint.getName() : (getString(R.string.refPointDefaultName) + " " + (index + 1)));
        editLat.setText(String.valueOf(refPoint.getLatitude()));
        editLon.setText(String.valueOf(refPoint.getLongitude()));
        editAlt.setText(String.valueOf(refPoint.getAltitude()));
        
        builder.setPositiveButton(getString(R.string.BtnOK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String name = editName.getText().toString().trim();
                    double lat = Double.parseDouble(editLat.getText().toString().trim());
                    double lon = Double.parseDouble(editLon.getText().toString().trim());
                    double alt = Double.parseDouble(editAlt.getText().toString().trim());
                    
                    refPoint.setName(name);
                    refPoint.setLatitude(lat);
                    refPoint.setLongitude(lon);
                    refPoint.setAltitude(alt);
                    
                    // 更新 tag
                    String tag = getString(R.string.refPointLonLabel) + lon + "\n" +
                                getString(R.string.refPointLatLabel) + lat + "\n" +
                                getString(R.string.refPointAltLabel) + alt;
                    refPoint.setTag(tag);
                    
                    // 保存到本地
                    saveConfig();
                    
                    // 更新地图上的标记
                    MainActivity.mMsgHandler.obtainMessage(37).sendToTarget();
                    
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(SettingsActivity.this, R.style.Theme_Firefighting_Dialog)
                            .setTitle(getString(R.string.Warning))
                            .setMessage(getString(R.string.msgInputFormatError))
                            .setIcon(R.drawable.ic_error_tech)
                            .setPositiveButton(getString(R.string.BtnOK), null)
                            .show();
                }
            }
        });
        builder.setNeutralButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (app.RefPoints != null && index >= 0 && index < app.RefPoints.size()) {
                    app.RefPoints.remove(index);
                    saveConfig();
                    MainActivity.mMsgHandler.obtainMessage(37).sendToTarget();
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.BtnCancel), null);
        builder.show();
    }

    // SN解析方法 - 支持5个参数格式（PART1, PART2, PART3, PART4, PART5）
    public static String parseSnFromParts(long[] snParts) {
        if (snParts == null || snParts.length < 5) return "";
        
        // 每段都在Base36四字符范围内(0 ~ 36^4-1)时按Base36解码，否则按ASCII字节解析
        boolean base36Range = true;
        for (int i = 0; i < 5; i++) {
            long part = snParts[i];
            if (part < 0 || part > 1679615L) {
                base36Range = false;
                break;
            }
        }
        if (!base36Range) {
            ByteBuffer buffer = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 5; i++) {
                buffer.putInt((int) snParts[i]);
            }
            String ascii = new String(buffer.array(), StandardCharsets.US_ASCII).replace("\u0000", "").trim();
            return ascii;
        }
        // Base36 逐块解码 (5*4=20 字符)
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            sb.append(decode4Chars(snParts[i]));
        }
        return sb.toString();
    }

    private static String decode4Chars(long code) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int idx = (int)(code % 36);
            sb.append(BASE36_CHAR_MAP.charAt(idx));
            code /= 36;
        }
        return sb.reverse().toString();
    }

    // 根据电池索引获取电池单元布局ID的辅助方法
    private int getBatteryLinearLayoutId(int battIndex) {
        switch (battIndex) {
            case 1: return R.id.Batt1CellsLinear;
            case 2: return R.id.Batt2CellsLinear;
            case 3: return R.id.Batt3CellsLinear;
            case 4: return R.id.Batt4CellsLinear;
            case 5: return R.id.Batt5CellsLinear;
            case 6: return R.id.Batt6CellsLinear;
            case 7: return R.id.Batt7CellsLinear;
            case 8: return R.id.Batt8CellsLinear;
            case 9: return R.id.Batt9CellsLinear;
            case 10: return R.id.Batt10CellsLinear;
            case 11: return R.id.Batt11CellsLinear;
            case 12: return R.id.Batt12CellsLinear;
            default: return 0;
        }
    }

    // 根据电池索引获取电池文本视图ID的辅助方法
    private int getBatteryTextViewId(int battIndex) {
        switch (battIndex) {
            case 1: return R.id.textViewBatt1;
            case 2: return R.id.textViewBatt2;
            case 3: return R.id.textViewBatt3;
            case 4: return R.id.textViewBatt4;
            case 5: return R.id.textViewBatt5;
            case 6: return R.id.textViewBatt6;
            case 7: return R.id.textViewBatt7;
            case 8: return R.id.textViewBatt8;
            case 9: return R.id.textViewBatt9;
            case 10: return R.id.textViewBatt10;
            case 11: return R.id.textViewBatt11;
            case 12: return R.id.textViewBatt12;
            default: return 0;
        }
    }
}
