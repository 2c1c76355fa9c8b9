/*
 * Runs the main flight screen. onCreate builds the views and creates mMsgHandler, then starts the
 * link chosen in the App settings and the video panel. It also subscribes to GPS so this device's
 * position can be copied into the vehicle status. The link and the settings screen post Messages
 * to mMsgHandler, and handleMessage dispatches on msg.what to update the data bar, info bar, plan
 * panel, notifications and speech. Blocking link commands, namely mode changes and mission upload
 * or download, are queued on a single-thread executor, so they run in order and off the UI thread.
 * The plan panel saves and loads mission files in the app's missions folder through the folders
 * panel.
 */
package com.example.zyhkgcsandroid;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.App;
import com.example.zyhkgcsandroid.Utilities.MavLinkDataSaver;
import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;
import com.example.zyhkgcsandroid.databinding.FlightDataBarBinding;
import com.example.zyhkgcsandroid.databinding.FlydataInfoBarBinding;
import com.example.zyhkgcsandroid.databinding.FoldersBinding;
import com.example.zyhkgcsandroid.databinding.MoreInfoPanelBinding;
import com.example.zyhkgcsandroid.mavlinkHelper.CommonLinkBase;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;
import com.example.zyhkgcsandroid.mavlinkHelper.Locationwp;
import com.example.zyhkgcsandroid.mavlinkHelper.MavlinkMessageTranslator;
import com.example.zyhkgcsandroid.mavlinkHelper.SerialPortServer;
import com.example.zyhkgcsandroid.mavlinkHelper.UdpServer;
import com.example.zyhkgcsandroid.modules.notification.NotificationCenter;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main screen: opens the MAVLink link chosen in the settings and shows what CommonLinkBase and
 * SettingsActivity post to mMsgHandler.
 */
public class MainActivity extends AppCompatActivity {
    /** Created in onCreate before the link starts; the link and the settings screen post to it. */
    public static Handler mMsgHandler;

    /** The link text turns to disconnected when no heartbeat came for this long. */
    static final long LINK_TIMEOUT_MS = 3000;
    /** A warning keeps the blinking view blinking for this long. */
    static final long WARNING_SHOW_MS = 5000;

    /**
     * This caches App.instance. startLink replaces app.BasePort, so code reads the port through
     * app each time rather than keeping its own reference.
     */
    App app;
    ActivityMainBinding binding;
    FlightDataBarBinding dataBar;
    FlydataInfoBarBinding infoBar;
    TextToSpeech tts;
    /**
     * cards and videoPanel are built in onCreate from the bindings above, and onDestroy releases
     * both.
     */
    InfoCards cards;
    VideoPanel videoPanel;
    /** Link commands sleep and block, so they run here, off the main thread. */
    final ExecutorService linkCommands = Executors.newSingleThreadExecutor();
    /** Whether the folders panel saves or loads a mission file. */
    boolean savingMission;

    /**
     * linkAlive is set true by each heartbeat and reset only by linkLost after LINK_TIMEOUT_MS
     * without one.
     */
    boolean linkAlive = false;
    /**
     * The last mode and time-in-air strings are kept so showLinkState can rebuild the link text
     * from any message.
     */
    String modeText = "";
    String timeInAirText = "";
    /**
     * This holds the epoch millis until which a warning keeps the view blinking; 0 means no
     * warning is pending.
     */
    long warningUntil = 0;
    /** This device's position: CommonLinkBase measures the distance to home from the vehicle's trackerLocation. */
    Location trackerLocation;
    /**
     * The listener only stores the newest fix. The heartbeat case copies it into the vehicle
     * status.
     */
    final LocationListener trackerListener = location -> trackerLocation = location;
    /** Last position from GLOBAL_POSITION_INT (2), kept for the map. */
    double vehicleLat, vehicleLng;
    float vehicleYaw;

    /**
     * This is posted LINK_TIMEOUT_MS after each heartbeat and cancelled by the next one, so it
     * runs only after 3 s of silence.
     */
    private final Runnable linkLost = () -> {
        linkAlive = false;
        showLinkState();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = App.instance;
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dataBar = binding.include;
        infoBar = FlydataInfoBarBinding.inflate(getLayoutInflater(), binding.infoContainer, true);
        // The handler must exist before startLink, because the link posts to it. Its callbacks run
        // on the main thread.
        mMsgHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        NotificationCenter.getInstance().bind(this);
        initCommandPanel();
        initPlanPanel();
        cards = new InfoCards(this, dataBar);
        videoPanel = new VideoPanel(this, binding);
        // This draws the disconnected state before any heartbeat arrives.
        showLinkState();
        startLink();
        videoPanel.start();
        try {
            // GPS fixes arrive every 1000 ms with no minimum distance, delivered on the main
            // looper. A missing permission or a missing GPS provider is only logged.
            // trackerLocation then stays null, and heartbeats leave the vehicle's tracker position
            // as it was.
            getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0,
                    trackerListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w("MainActivity", "no location for the distance to home", e);
        }
    }

    @Override
    protected void onDestroy() {
        // The link is stopped first so no new messages arrive. The following
        // removeCallbacksAndMessages then drops pending ones, including linkLost.
        if (app.BasePort != null && app.BasePort.isOpen()) app.BasePort.StopService();
        MavLinkDataSaver.close();
        mMsgHandler.removeCallbacksAndMessages(null);
        cards.close();
        videoPanel.release();
        NotificationCenter.getInstance().unbind();
        if (tts != null) tts.shutdown();
        // shutdownNow interrupts a running link command and drops any queued ones.
        linkCommands.shutdownNow();
        getSystemService(LocationManager.class).removeUpdates(trackerListener);
        super.onDestroy();
    }

    void initCommandPanel() {
        binding.commandPanel.modeAuto.setOnClickListener(v -> setMode("Auto"));
        binding.commandPanel.modeLand.setOnClickListener(v -> setMode("Land"));
        // Each mode button only queues a named mode through setMode; nothing is sent without a
        // current vehicle.
        binding.commandPanel.modeRTL.setOnClickListener(v -> setMode("RTL"));
        // Holds the vehicle where it is: Brake for a copter, Loiter for a plane (MAV_TYPE 1)
        binding.commandPanel.ModePause.setOnClickListener(v -> setMode(MAV() != null && MAV().type == 1 ? "Loiter" : "Brake"));
        binding.commandPanel.SysOptions.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        // This clears the static path history that CurrentDroneStatus keeps, which erases the
        // drawn track.
        binding.commandPanel.clearPath.setOnClickListener(v -> CurrentDroneStatus.historyPoint.clear());
        binding.fullMapClick.setOnClickListener(v -> showLargeMap(true));
        binding.fullVideoClick.setOnClickListener(v -> showLargeMap(false));
    }

    /** The map or the video becomes the large view; the plan panel belongs with the map. */
    void showLargeMap(boolean mapLarge) {
        ConstraintLayout.LayoutParams split = (ConstraintLayout.LayoutParams) binding.guideline3.getLayoutParams();
        // The guideline moves toward whichever side the large view takes. With VideoPosRight true,
        // the map at large gives 0.75 and the video at large gives 0.25; with VideoPosRight false
        // both values swap.
        split.guidePercent = mapLarge == app.VideoPosRight ? 0.75f : 0.25f;
        binding.guideline3.setLayoutParams(split);
        // The plan panel and the command panel are shown alternately, never both at once.
        binding.planPanel.getRoot().setVisibility(mapLarge ? View.VISIBLE : View.GONE);
        binding.commandPanel.getRoot().setVisibility(mapLarge ? View.GONE : View.VISIBLE);
    }

    void setMode(String mode) {
        CurrentDroneStatus mav = MAV();
        // With no vehicle there is no sysid to address, so the tap does nothing.
        if (mav == null) return;
        // mav is captured on the UI thread, and its sysid and type are read when the queued task
        // runs.
        linkCommands.execute(() -> {
            try {
                app.BasePort.setMode(mode, mav.sysid, mav.type);
            } catch (IOException | InterruptedException e) {
                // Any IOException or interruption is only logged, and the screen shows no error
                // for it.
                Log.e("MainActivity", "setMode", e);
            }
        });
    }

    void initPlanPanel() {
        // Exit restores the command panel, like showLargeMap(false), but leaves the map/video
        // split where it is.
        binding.planPanel.ExitPlanMode.setOnClickListener(v -> {
            binding.planPanel.getRoot().setVisibility(View.GONE);
            binding.commandPanel.getRoot().setVisibility(View.VISIBLE);
        });
        binding.planPanel.uploadWPs.setOnClickListener(v -> runMissionTransfer(true));
        binding.planPanel.downloadWPs.setOnClickListener(v -> runMissionTransfer(false));
        binding.planPanel.saveWPsTOFile.setOnClickListener(v -> openFolders(true));
        binding.planPanel.loadWPsFromFile.setOnClickListener(v -> openFolders(false));
        // One folders panel serves both save and load; okAction reads savingMission, which
        // openFolders sets.
        FoldersBinding folders = binding.planPanel.openFileDialogPanel;
        folders.localfolders.setIFolderItemListener(new FolderLayout.IFolderItemListener() {
            @Override
            public void OnCannotFileRead(File file) {
                // A folder that cannot be opened only shows its name in the planner status text.
                binding.planPanel.plannerStatusText.setText(file.getName());
            }

            @Override
            public void OnFileClicked(File file) {
                // Tapping a file copies its name into the name field, so OK then saves over that
                // file or loads it.
                folders.SaveFileDialogFileName.setText(file.getName());
            }
        });
        folders.cancelAction.setOnClickListener(v -> folders.getRoot().setVisibility(View.GONE));
        folders.okAction.setOnClickListener(v -> {
            // The name is resolved in the folder currently shown, which the user may have
            // navigated away from missionDir. trim drops surrounding spaces, and a name left empty
            // makes saveOrLoadMission return false, so the panel stays open.
            File file = new File(folders.localfolders.getDir(), folders.SaveFileDialogFileName.getText().toString().trim());
            if (saveOrLoadMission(file)) folders.getRoot().setVisibility(View.GONE);
        });
    }

    /** Upload sends LocalWPs with SetAllMission, download fetches them with requsetAllMission; both block. */
    void runMissionTransfer(boolean upload) {
        CurrentDroneStatus mav = MAV();
        if (mav == null) return;
        // Both transfers block, so they run on the command executor; a second tap queues behind
        // the first.
        linkCommands.execute(() -> {
            try {
                if (upload) app.BasePort.SetAllMission(mav.sysid, mav.comid);
                else app.BasePort.requsetAllMission(mav.sysid, mav.comid);
            } catch (IOException | InterruptedException e) {
                Log.e("MainActivity", "mission transfer", e);
            }
        });
    }

    /** The app's mission folder, where the folders panel opens. */
    File missionDir() {
        File dir = new File(getFilesDir(), "missions");
        // mkdirs creates the folder on first use and leaves an existing folder as it is.
        dir.mkdirs();
        return dir;
    }

    void openFolders(boolean save) {
        savingMission = save;
        FoldersBinding folders = binding.planPanel.openFileDialogPanel;
        // Every open starts in missionDir with an empty name field, whether saving or loading.
        folders.localfolders.setDir(missionDir().getAbsolutePath());
        folders.SaveFileDialogFileName.setText("");
        folders.getRoot().setVisibility(View.VISIBLE);
    }

    /** Saves LocalWPs to the file or loads the file into LocalWPs; a file not in the format is refused. */
    boolean saveOrLoadMission(File file) {
        CurrentDroneStatus mav = MAV();
        // A missing vehicle or an empty name is refused before any file is touched; the caller
        // then keeps the panel open.
        if (mav == null || file.getName().isEmpty()) return false;
        try {
            if (savingMission) {
                MissionFile.write(file, mav.LocalWPs);
                binding.planPanel.plannerStatusText.setText(R.string.mission_file_saved);
            } else {
                List<Locationwp> items = MissionFile.read(file);
                // The list is cleared only after read returned, so a refused file leaves LocalWPs
                // unchanged.
                mav.LocalWPs.clear();
                mav.LocalWPs.addAll(items);
                binding.planPanel.plannerStatusText.setText(R.string.mission_file_loaded);
            }
            return true;
        } catch (IOException e) {
            binding.planPanel.plannerStatusText.setText(R.string.mission_file_refused);
            // The refusal is posted with level 3, the level handleMessage also uses for the
            // mission error text.
            NotificationCenter.getInstance().post(getString(R.string.mission_file_refused), 3);
            return false;
        }
    }

    /** Opens the link of App.LinkType; the first vehicle whose heartbeat arrives becomes the current one. */
    void startLink() {
        // Only the SerialPort setting picks SerialPortServer; every other value opens UDP.
        CommonLinkBase port = app.LinkType == App.ConnectType.SerialPort ? new SerialPortServer() : new UdpServer();
        port.isFirstConnectToGetHeartBeat = true;
        app.BasePort = port;
        // The settings string is stored before the start attempt, so restartLinkIfChanged compares
        // against it even when StartService throws.
        openedLinkSettings = linkSettings();
        try {
            if (app.LinkType == App.ConnectType.SerialPort) {
                port.StartService(this, app.SerialPortName, app.SerialBaudRate);
            } else {
                port.StartService(this, app.UDPServerAddress, app.UDPPortNum);
            }
        } catch (Exception e) {
            // A failed start is only logged, and BasePort keeps the unopened port. Both
            // restartLinkIfChanged and onDestroy check isOpen before stopping it.
            Log.e("MainActivity", "link start failed", e);
        }
    }

    /** The link type, UDP port or address as the link was opened. */
    private String linkSettings() {
        // For example, UDP on port 14550 with an empty address gives "UDP 14550 ". Only these
        // three values take part in the comparison.
        return app.LinkType + " " + app.UDPPortNum + " " + app.UDPServerAddress;
    }

    private String openedLinkSettings;

    void restartLinkIfChanged() {
        // An identical string keeps the running link untouched.
        if (linkSettings().equals(openedLinkSettings)) return;
        // The old port is stopped before startLink replaces BasePort with a new one.
        if (app.BasePort.isOpen()) app.BasePort.StopService();
        startLink();
    }

    CurrentDroneStatus MAV() {
        return app.BasePort == null ? null : app.BasePort.MAV();
    }

    boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        CurrentDroneStatus mav = MAV();
        switch (msg.what) {
            case 0: // battery
                dataBar.tvFxsjDl.setText(data.getString("Voltage") + " " + data.getString("Remaining"));
                if (mav != null) {
                    dataBar.flightStatusBar.setRemainingBattery((int) mav.batteryOPTRemain, mav.batteryTimeRemain);
                    // The thresholds are above 30 good, above 15 attention, and otherwise alarm; a
                    // remaining value of 20 shows the attention icon.
                    setState(dataBar.fxsjBattIcon, mav.batteryOPTRemain > 30 ? 0 : mav.batteryOPTRemain > 15 ? 1 : 2);
                }
                break;
            case 1: // mode
                modeText = (String) msg.obj;
                showLinkState();
                break;
            case 2: // position, kept for the map
                vehicleLat = data.getDouble("lat");
                vehicleLng = data.getDouble("lng");
                vehicleYaw = data.getFloat("yaw");
                break;
            case 3: // distance to home
                if (mav != null) {
                    // The data bar shows the distance with a unit, such as 12.3m, and the info bar
                    // shows the bare number.
                    String home = String.format(Locale.US, "%.1fm", mav.DistToHome);
                    dataBar.tvFxsjHome.setText(home);
                    infoBar.txtPanelDisToHome.setText(String.format(Locale.US, "%.1f", mav.DistToHome));
                }
                break;
            case 7: // heartbeat
                linkAlive = true;
                mMsgHandler.removeCallbacks(linkLost);
                // Every heartbeat re-arms linkLost, so the link counts as lost LINK_TIMEOUT_MS
                // after the last heartbeat.
                mMsgHandler.postDelayed(linkLost, LINK_TIMEOUT_MS);
                showLinkState();
                if (mav != null) {
                    // This copies this device's GPS fix into the vehicle's trackerLocation, which
                    // the distance to home is measured from.
                    if (trackerLocation != null) {
                        mav.trackerLocation.Lat = trackerLocation.getLatitude();
                        mav.trackerLocation.Lng = trackerLocation.getLongitude();
                    }
                    showVehicleState(mav);
                }
                break;
            case 8: // relative altitude
                dataBar.tvFxsjGd.setText(msg.obj + "m");
                break;
            case 9: // satellites
                dataBar.tvFxsjXs.setText((String) msg.obj);
                break;
            case 10: // attitude
                binding.attitudeAtt.setAttitude(data.getFloat("roll"), data.getFloat("pitch"), data.getFloat("yaw"));
                break;
            case 11: // mode changed
                String mode = data.getString("mode");
                NotificationCenter.getInstance().post(mode, 0);
                if (app.SpeechEnable) speak(mode);
                break;
            case 12: // time in air
                timeInAirText = (String) msg.obj;
                showLinkState();
                break;
            case 14: // mission result
                binding.planPanel.plannerStatusText.setText((String) msg.obj);
                // The level is 3 when the text equals the mission_error string, and 2 for any
                // other result.
                NotificationCenter.getInstance().post((String) msg.obj, getString(R.string.mission_error).equals(msg.obj) ? 3 : 2);
                break;
            case 15: // mission progress; visible 0 shows the bar
                binding.planPanel.flightDataProgressbar.setMax(data.getInt("max"));
                binding.planPanel.flightDataProgressbar.setProgress(data.getInt("progress"));
                // A visible value of 0 shows the bar. Any other value hides it with INVISIBLE,
                // which keeps its layout space.
                binding.planPanel.flightDataProgressbar.setVisibility(data.getInt("visible") == 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case 17: // message, arg1: 0 info, 1 warning, 3 critical
                String text = String.valueOf(msg.obj);
                // arg1 maps to a notification level: 3 gives 3, 1 gives 4, anything else gives 0.
                // An arg1 of 2 therefore posts level 0 but still passes the check below, so it
                // blinks and is spoken.
                NotificationCenter.getInstance().post(text, msg.arg1 == 3 ? 3 : msg.arg1 == 1 ? 4 : 0);
                if (msg.arg1 > 0) {
                    // The warning window runs 5 s from now. showVehicleState blinks while the time
                    // is before warningUntil, and the first heartbeat after that stops the
                    // blinking.
                    warningUntil = System.currentTimeMillis() + WARNING_SHOW_MS;
                    if (mav != null) showVehicleState(mav);
                    if (app.SpeechEnable) speak(MavlinkMessageTranslator.translate(text));
                    // The spoken voltage is battery 1's, with one decimal; 22.43 is spoken as
                    // "22.4 V".
                    if (app.BatterySpeechVoltage && mav != null && isBatteryWarning(text)) {
                        speak(String.format(Locale.US, "%.1f V", mav.batteryVoltage));
                    }
                }
                break;
            case 19: // obstacle distances
                if (mav != null) binding.gimbalControlPanel.proximity.setData(mav._ds.dists);
                break;
            case 22: // the settings screen closed
            case 36:
                // Both messages restart the link and the video only if their settings differ from
                // the ones they were opened with.
                restartLinkIfChanged();
                videoPanel.restartIfChanged();
                break;
            case 25: // aim adjusting switched
            case 26: // aim back to centre
            case 32: // settings saved: break marks shown or hidden
                videoPanel.handleMessage(msg.what);
                break;
            case 23: // rangefinder
                if (mav != null) infoBar.txtPanelDisToGround.setText(String.format(Locale.US, "%.1f", mav.sonarRange));
                break;
            case 29: // reference points cleared
                app.RefPoints.clear();
                // The emptied list is saved as "[]" JSON, so App.onCreate loads no reference
                // points on the next start.
                getSharedPreferences("data", MODE_PRIVATE).edit()
                        .putString("RefPoints", new Gson().toJson(app.RefPoints)).apply();
                break;
            case 31: // a parameter value
                // Of all parameter values, only FENCE_RADIUS is kept.
                if (mav != null && "FENCE_RADIUS".equals(data.getString("name"))) {
                    mav.fenceRadius = data.getFloat("value");
                }
                break;
            case 38: // temperatures
                if (mav != null) {
                    // The higher of the baro and hottest ESC temperatures is shown. Below 60 is
                    // good, below 80 is attention, and anything else is alarm, so 72 shows
                    // attention.
                    float temper = Math.max(mav.baroTemper, mav.escMaxTemper);
                    dataBar.tvFxsjTemp.setText(String.format(Locale.US, "%.0f°C", temper));
                    setState(dataBar.fxsjTempIcon, temper < 60 ? 0 : temper < 80 ? 1 : 2);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static boolean isBatteryWarning(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        // English text is lowercased before matching, while the Chinese terms are compared as they
        // are.
        return lower.contains("batt") || text.contains("电池") || text.contains("电压");
    }

    void showLinkState() {
        String text = getString(linkAlive ? R.string.linkText_connected : R.string.linkText_disconnected);
        // The mode and air-time texts are appended only while the link is alive; otherwise only
        // the disconnected text shows.
        if (linkAlive && !modeText.isEmpty()) text += " " + modeText;
        if (linkAlive && !timeInAirText.isEmpty()) text += " " + timeInAirText;
        dataBar.linkText.setText(text);
        // A live link shows state 0, good; otherwise state 3, off.
        setState(dataBar.fxsjConnIcon, linkAlive ? 0 : 3);
    }

    /** Refreshed on every heartbeat: armed, GPS, EKF, warnings and the info bar. */
    void showVehicleState(CurrentDroneStatus mav) {
        setState(dataBar.fxsjArmedIcon, mav.armed ? 1 : 0);
        // The better fix of the two GPS receivers counts. A fix of 3 or more is good, 2 is
        // attention, and lower is alarm.
        int fix = Math.max(mav.gpsStatus, mav.gpsStatus2);
        // For EKF, all five low bits set (0x1F) gives EKF OK, no flags at all gives EKF --, and
        // any other mix, such as 0x07, gives EKF !.
        setState(dataBar.fxsjGpsIcon, fix >= 3 ? 0 : fix == 2 ? 1 : 2);
        // EKF_STATUS_REPORT flags: attitude, horizontal and vertical velocity, horizontal and vertical position
        dataBar.tvFxsjEkf.setText((mav.ekfFlags & 0x1F) == 0x1F ? "EKF OK" : mav.ekfFlags == 0 ? "EKF --" : "EKF !");
        // The blinking is started or stopped only when its state must change, so a heartbeat does
        // not restart a running blink.
        boolean warning = mav.failsafe != 0 || mav.failsafeFlag != 0 || System.currentTimeMillis() < warningUntil;
        if (warning && !dataBar.blinkingView.isBlinking()) dataBar.blinkingView.startBlinking();
        if (!warning && dataBar.blinkingView.isBlinking()) dataBar.blinkingView.stopBlinking();
        infoBar.txtPanelGroundSpeed.setText(String.format(Locale.US, "%.1f", mav.groundSpeed));
        // The progress bar truncates ch3Percent while the text rounds it, so 47.8 gives a bar at
        // 47 and the text 48%.
        infoBar.rcOutputValue.setProgress((int) mav.ch3Percent);
        infoBar.rcOutputValueText.setText(String.format(Locale.US, "%.0f%%", mav.ch3Percent));
    }

    /** 0 good, 1 attention, 2 alarm, 3 off. */
    private static void setState(ImageView icon, int state) {
        // The array order matches the states described above, so state must be between 0 and 3.
        int[] images = {R.drawable.ic_state_ok, R.drawable.ic_state_warn, R.drawable.ic_state_alarm, R.drawable.ic_state_off};
        icon.setImageResource(images[state]);
    }

    /** The speech settings may change on the settings screen, so the speech engine starts on first use. */
    private void speak(String text) {
        // The speech engine is created on first use with an empty init listener. QUEUE_ADD lets
        // each utterance wait for the previous one instead of cutting it off.
        if (tts == null) tts = new TextToSpeech(this, status -> { });
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    /** NotificationCenter opens the message history when a card is tapped. */
    public void openHmsPanelFromNotification() {
        MoreInfoPanelBinding panel = MoreInfoPanelBinding.inflate(getLayoutInflater());
        StringBuilder history = new StringBuilder();
        // Each history line starts with the message time in the device's default time format,
        // followed by two spaces and the localized text.
        DateFormat time = DateFormat.getTimeInstance();
        for (NotificationCenter.HistoryMessage m : NotificationCenter.getInstance().getMessageHistory()) {
            history.append(time.format(new Date(m.timestamp))).append("  ").append(m.localizedText).append('\n');
        }
        panel.popWindowPanel.setText(history);
        // The history dialog is read-only, and its OK button only closes it.
        new AlertDialog.Builder(this).setView(panel.getRoot()).setPositiveButton(R.string.BtnOK, null).show();
    }
}
