/*
 * Tests the settings screen against a TestVehicle on a free loopback UDP port. Setup opens the
 * main activity and makes the vehicle answer each parameter read request from PARAMS after 50 ms.
 * It waits until the link knows the vehicle, then clicks SysOptions and builds SettingsActivity
 * from the recorded intent. Tests drive the screen's widgets and check what reaches the vehicle,
 * App's fields, toasts and the notification history, with outside helpers where needed: ffmpeg
 * processes for RTMP, a small SMTP thread on port 25 and Robolectric's Bluetooth shadows. Several
 * tests close the screen with pause, stop and destroy, then check App for the changed link.
 */
package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.App;
import com.MAVLink.common.msg_gps_rtcm_data;
import com.MAVLink.common.msg_param_request_read;
import com.MAVLink.common.msg_param_set;
import com.MAVLink.common.msg_param_value;
import com.MAVLink.minimal.msg_heartbeat;
import com.example.zyhkgcsandroid.mavlinkHelper.CommonLinkBase;
import com.example.zyhkgcsandroid.mavlinkHelper.SerialPortServer;
import com.example.zyhkgcsandroid.mavlinkHelper.UdpServer;
import com.example.zyhkgcsandroid.modules.VideoPushManager;
import com.example.zyhkgcsandroid.modules.notification.NotificationCenter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened with SysOptions from the main screen, against a vehicle on loopback UDP. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** The vehicle's parameters, others 0; BRD_SN_PART1..5 hold "ZYHK2026GCS00012AB34" four base-36 characters each. */
    static final Map<String, Float> PARAMS = Map.ofEntries(Map.entry("RTL_ALT", 3000f), Map.entry("WP_YAW_BEHAVIOR", 2f),
            Map.entry("BATT_MONITOR", 4f), Map.entry("FENCE_ENABLE", 1f), Map.entry("FENCE_RADIUS", 300f),
            Map.entry("FENCE_ALT_MAX", 120f), Map.entry("BRD_SN_PART1", 1677656f), Map.entry("BRD_SN_PART2", 93390f),
            Map.entry("BRD_SN_PART3", 763056f), Map.entry("BRD_SN_PART4", 38f), Map.entry("BRD_SN_PART5", 480928f),
            Map.entry("STAT_BOOTCNT", 12f), Map.entry("STAT_RUNTIME", 5400f), Map.entry("STAT_RESET", 3f));

    /**
     * Holds the missing serial device path and the video files, and is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    TestVehicle vehicle;
    ActivityController<MainActivity> main;
    ActivityController<SettingsActivity> settings;
    SettingsActivity screen;

    @Before
    public void openSettingsFromTheMainScreen() throws Exception {
        int port = TestVehicle.freePort();
        App.instance.UDPPortNum = port;
        // Set before the main screen is built, so the settings screen opens with debug info
        // already on; the UDP port test checks it stays on.
        App.instance.isShowingDebugInfo = true; // as the user left it
        main = Robolectric.buildActivity(MainActivity.class).setup();
        vehicle = new TestVehicle(port);
        vehicle.onMessage = m -> {
            // Only parameter read requests get an answer, taken from PARAMS or 0 for any other
            // name.
            if (!(m instanceof msg_param_request_read)) return;
            // Answers 50 ms later, as over a radio link: the link drops a value the screen has not taken yet when the next comes
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep sends no answer.
                return;
            }
            String name = name(((msg_param_request_read) m).param_id);
            msg_param_value value = new msg_param_value();
            // param_id is a fixed 16-byte field; copyOf pads the name with zero bytes, which
            // name() strips again.
            value.param_id = Arrays.copyOf(name.getBytes(ISO_8859_1), 16);
            value.param_value = PARAMS.getOrDefault(name, 0f);
            // In MAVLink, type 9 is MAV_PARAM_TYPE_REAL32, matching the float value.
            value.param_type = 9;
            vehicle.send(value);
        };
        vehicle.heartbeat(5, false);
        waitUntil(() -> App.instance.BasePort.MAV() != null);
        openSettings();
    }

    private void openSettings() {
        // Tests that closed the screen call this again to get a fresh one through the same
        // SysOptions path.
        main.get().binding.commandPanel.SysOptions.performClick();
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        screen = settings.get();
    }

    @After
    public void stop() {
        // Tests that already closed the screen leave it destroyed, so only a screen still open is
        // destroyed here.
        if (!screen.isDestroyed()) settings.destroy();
        main.destroy();
        vehicle.close();
    }

    private static String name(byte[] id) {
        // ISO_8859_1 maps each byte to one char; for RTL_ALT the 16 bytes give the seven letters
        // plus nine NULs, which are removed.
        return new String(id, ISO_8859_1).replace("\0", "");
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses Set and checks the message that it shows. */
    private void setParamAndSee(int message) {
        screen.findViewById(R.id.setParam).performClick();
        // The test expects the press to show its toast before returning, so the latest toast is
        // the one this press made.
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void parametersAreReadFromAndSetOnTheVehicle() {
        screen.findViewById(R.id.getParam).performClick();
        // The serial number is assembled from the five BRD_SN_PART answers, so the test waits on
        // it and reads the other fields after.
        waitUntil(() -> text(R.id.textViewParamDroneSN).equals("ZYHK2026GCS00012AB34"));
        assertEquals("3000", text(R.id.ParamValueRtlAlt));
        assertEquals("300", text(R.id.editTextFenceRadius));
        assertEquals("120", text(R.id.editTextFenceAltMax));
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxFenceEnable)).isChecked());
        assertTrue(screen.findViewById(R.id.setParam).isEnabled());

        type(R.id.ParamValueRtlAlt, "100");
        // Each step corrects the field the previous press refused, so the next message comes from
        // the next check: 100 is refused for RTL_ALT, 20 for the fence radius, and an empty radius
        // gives a format error.
        setParamAndSee(R.string.msgRtlAltError);
        type(R.id.ParamValueRtlAlt, "2500");
        type(R.id.editTextFenceRadius, "20");
        setParamAndSee(R.string.msgFenceRadiusError);
        type(R.id.editTextFenceRadius, "");
        setParamAndSee(R.string.msgInputFormatError);

        type(R.id.editTextFenceRadius, "800");
        type(R.id.editTextFenceAltMax, "150");
        setParamAndSee(R.string.set_success);
        vehicle.await(msg_param_set.class, m -> name(m.param_id).equals("RTL_ALT") && m.param_value == 2500);
        vehicle.await(msg_param_set.class, m -> name(m.param_id).equals("FENCE_ALT_MAX") && m.param_value == 150);
        // RTL_ALT and FENCE_ALT_MAX are checked as param_set messages at the vehicle; the radius
        // is checked on MAV().fenceRadius instead.
        waitUntil(() -> App.instance.BasePort.MAV().fenceRadius == 800);
        // The refused values never went out
        assertTrue(vehicle.all(msg_param_set.class).stream().noneMatch(m -> m.param_value == 100 || m.param_value == 20));
    }

    @Test
    public void bluetoothBaseStationShowsItsPositionAndFeedsTheVehicle() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The connect button finds an enabled adapter with one bonded device named RTK Base.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice base = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(base).setName("RTK Base");
        shadowOf(adapter).setBondedDevices(Set.of(base));
        Button connect = screen.findViewById(R.id.btnConnectToBT);
        connect.performClick();
        // The button text flips to disconnect once the Bluetooth link is up, and then the device
        // name is shown.
        waitUntil(() -> connect.getText().equals(screen.getString(R.string.DisconnectFromBlueToothDevice)));
        assertEquals(screen.getString(R.string.DeviceName) + ":RTK Base", text(R.id.btDeviceName));

        // RTCM 3 message 1005 of the RTCM standard's example: station 2003, ECEF 1114104.5999, -4850729.7108, 3975521.4643
        byte[] rtcm1005 = HexFormat.of().parseHex("D300133ED7D30202980EDEEF34B4BD62AC0941986F33360B98");
        // Robolectric gives every device one socket: the one BlueToothHelper reads
        OutputStream fromBase = shadowOf(base.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
        // Bytes written to the feeder become readable from the device socket, as if the base
        // station sent them.
        fromBase.write(rtcm1005);
        fromBase.flush();
        // The test waits until the label shows the latitude and then checks the longitude.
        waitUntil(() -> text(R.id.baseStationDataLabel).contains("38.8047594"));
        assertTrue(text(R.id.baseStationDataLabel).contains("-77.0647736"));
        // The frame is 25 bytes, so a len of 25 means it reached the vehicle whole in one message;
        // its first and last bytes are compared with the hex.
        msg_gps_rtcm_data sent = vehicle.await(msg_gps_rtcm_data.class, m -> m.len == 25);
        assertEquals(0xD3, sent.data[0]);
        assertEquals(0x98, sent.data[24]);

        // Closing the feeder ends the socket's input, and the button returns to connect.
        fromBase.close();
        waitUntil(() -> connect.getText().equals(screen.getString(R.string.ConnectToBlueToothDevice)));
    }

    @Test
    public void changedUdpPortTakesEffectWhenSettingsCloseAndDebugStaysOn() throws Exception {
        // Debug was on: opening the screen ticked its box without asking for the password
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxDebugInfo)).isChecked());
        // A cleared port field leaves the port as it was
        int port = App.instance.UDPPortNum;
        // Closing with an empty port field must leave App's port unchanged.
        type(R.id.udpPortNum, "");
        settings.pause().stop().destroy();
        assertEquals(port, App.instance.UDPPortNum);

        openSettings();
        CommonLinkBase oldLink = App.instance.BasePort;
        int newPort = TestVehicle.freePort();
        type(R.id.udpPortNum, String.valueOf(newPort));
        settings.pause().stop().destroy();
        // Closing with a new port replaces BasePort with a new link object, and debug info stays
        // on through the switch.
        waitUntil(() -> App.instance.BasePort != oldLink);
        assertTrue(App.instance.isShowingDebugInfo);
        try (TestVehicle moved = new TestVehicle(newPort)) {
            // A vehicle on the new port must be seen by the new link, and a heartbeat from the app
            // must reach it.
            moved.heartbeat(5, false);
            waitUntil(() -> App.instance.BasePort.MAV() != null);
            moved.await(msg_heartbeat.class, m -> true);
        }
    }

    @Test
    public void versionLabelShowsTheStatisticsOfAVehicleThatNeverFlew() {
        screen.findViewById(R.id.versionNumText).performClick();
        // Values print as floats, so 12 shows as 12.0; the flight time is 0.0, and any name
        // outside PARAMS is answered with 0.
        String stats = "启动次数:12.0 运行时间:5400.0 飞行时间:0.0 reset:3.0";
        waitUntil(() -> NotificationCenter.getInstance().getMessageHistory().stream().anyMatch(m -> m.originalText.equals(stats)));
    }

    @Test
    public void udpChosenAfterASerialPortThatNeverOpenedConnects() {
        // The serial link is chosen on a machine without that device: it stays closed
        App.instance.SerialPortName = new File(tmp.getRoot(), "ttyMissing").getPath();
        ((RadioButton) screen.findViewById(R.id.ConnSerialport)).setChecked(true);
        // The path is inside the temp folder, where no such file exists, so the serial link is
        // created but stays closed.
        settings.pause().stop().destroy();
        waitUntil(() -> App.instance.BasePort instanceof SerialPortServer);
        assertFalse(App.instance.BasePort.isOpen());

        openSettings();
        ((RadioButton) screen.findViewById(R.id.ConnUDP)).setChecked(true);
        settings.pause().stop().destroy();
        // Switching back gives a UdpServer, and a fresh heartbeat is needed before it knows the
        // vehicle.
        waitUntil(() -> App.instance.BasePort instanceof UdpServer);
        vehicle.heartbeat(5, false);
        waitUntil(() -> App.instance.BasePort.MAV() != null);
    }

    @Test
    public void videoPushRelaysTheDroneVideoToThePushUrlUnderTheDroneUuid() throws Exception {
        File source = tmp.newFile("drone.mp4"), received = tmp.newFile("received.flv");
        // ffmpeg makes a two-second 160x120 test pattern at 10 frames per second, H.264 in MP4;
        // exit code 0 is required before going on.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "2", "-c:v", "libx264", source.getPath()).inheritIO().start().waitFor());
        int port;
        // Opening and closing a ServerSocket on port 0 gives a port that was free a moment ago.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String server = "rtmp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/live";
        // A one-stream RTMP server that complains of any other stream name
        Process receiver = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "warning", "-listen", "1", "-i",
                server + "/" + App.instance.DroneUUID, "-c", "copy", "-f", "flv", received.getPath()).redirectErrorStream(true).start();
        // /proc/net/tcp lists local ports as four uppercase hex digits and state 0A for LISTEN;
        // port 40000 gives :9C40 00000000:0000 0A.
        String listening = String.format(":%04X 00000000:0000 0A", port);   // LISTEN in /proc/net/tcp
        // Polls until the ffmpeg receiver listens, so the push cannot start before it.
        waitUntil(() -> {
            try {
                return Files.readString(java.nio.file.Path.of("/proc/net/tcp")).contains(listening);
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // The local MP4 becomes the video source that the push reads.
        App.instance.RTSPAdd = source.getPath();
        type(R.id.EditTextVideoPushUrl, server);
        screen.findViewById(R.id.ButtonVideoPush).performClick();
        assertEquals(screen.getString(R.string.VideoStoptStreaming), ((Button) screen.findViewById(R.id.ButtonVideoPush)).getText());
        assertEquals(screen.getString(R.string.VideoStreamingSataus), text(R.id.labelVideoPushStatus));
        // The receiver exits when the pushed stream ends, and the wait is bounded at ten seconds.
        assertTrue(receiver.waitFor(10, TimeUnit.SECONDS));
        String log = new String(receiver.getInputStream().readAllBytes());
        // The receiver listens only at the DroneUUID stream name, so the absence of an Unexpected
        // stream warning means the push used that name.
        assertTrue(log, !log.contains("Unexpected stream"));
        assertTrue(received.length() > 1000);
        // Once the source file runs out, the push ends and isStreaming turns false.
        waitUntil(() -> !VideoPushManager.isStreaming());
    }

    @Test
    public void logMailArrivesWithItsZip() throws Exception {
        File log = new File(screen.getFilesDir(), "CatLog/app.log");
        // This is the log the mail must carry, in CatLog under the app's files directory.
        Files.writeString(log.toPath(), "link up");
        try (SmtpServer smtp = new SmtpServer()) {
            // Twenty-one clicks on textView2 start the mail.
            for (int i = 0; i < 21; i++) screen.findViewById(R.id.textView2).performClick();
            waitUntil(() -> smtp.messages.stream().anyMatch(m -> m.contains("Subject: logFile")));
            String raw = smtp.messages.stream().filter(m -> m.contains("Subject: logFile")).findFirst().get();
            // The raw DATA text is parsed back into a MIME message using ISO_8859_1, the charset
            // it was read with.
            MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(raw.getBytes(ISO_8859_1)));
            assertEquals("logreceiver@mail.example", mail.getAllRecipients()[0].toString());
            // The attachment is the second body part.
            BodyPart zip = ((Multipart) mail.getContent()).getBodyPart(1);
            assertEquals("CatLog.zip", zip.getFileName());
            try (ZipInputStream entries = new ZipInputStream(zip.getInputStream())) {
                ZipEntry entry = entries.getNextEntry();
                assertEquals("app.log", entry.getName());
                assertEquals("link up", new String(entries.readAllBytes()));
            }
        }
        String sent = screen.getString(R.string.Log_email_sended);
        // The test then waits for the sent notice in the notification history.
        waitUntil(() -> NotificationCenter.getInstance().getMessageHistory().stream().anyMatch(m -> m.originalText.equals(sent)));
    }

    /** SMTP on port 25 of the loopback address, where the test hosts file puts smtp.163.com; keeps each DATA. */
    static class SmtpServer implements AutoCloseable {
        /**
         * Written by the server thread and read by the test thread, hence a copy-on-write list.
         */
        final List<String> messages = new CopyOnWriteArrayList<>();
        /**
         * Bound at construction, so the port is ready before any click can send mail.
         */
        final ServerSocket server = new ServerSocket(25, 5, InetAddress.getLoopbackAddress());

        SmtpServer() throws IOException {
            Thread thread = new Thread(() -> {
                // One client is served at a time, and an IOException ends only that connection;
                // after close, the loop stops because the socket is closed.
                while (!server.isClosed()) {
                    try (Socket client = server.accept()) {
                        talk(new BufferedReader(new InputStreamReader(client.getInputStream(), ISO_8859_1)),
                                new OutputStreamWriter(client.getOutputStream(), ISO_8859_1));
                    } catch (IOException e) {
                        // closed, or the client left
                    }
                }
            });
            // As a daemon, the thread does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }

        private void talk(BufferedReader in, Writer out) throws IOException {
            reply(out, "220 test");
            for (String line; (line = in.readLine()) != null; ) {
                // Commands are uppercased and split on spaces, so words[0] is the verb and later
                // words are its arguments.
                String[] words = line.toUpperCase().split(" ");
                if (words[0].equals("EHLO")) {
                    // The multi-line EHLO answer offers AUTH LOGIN and PLAIN.
                    reply(out, "250-test\r\n250 AUTH LOGIN PLAIN");
                } else if (words[0].equals("AUTH")) {
                    // LOGIN asks for what it was not given; PLAIN without its answer asks for it once
                    int asks = words[1].equals("LOGIN") ? 4 - words.length : 3 - words.length;
                    // For example, AUTH LOGIN has two words and gets two 334 prompts (user, then
                    // password), AUTH LOGIN with the user gets one, AUTH PLAIN gets one, and AUTH
                    // PLAIN with its credentials gets none.
                    for (int i = 0; i < asks; i++) {
                        reply(out, "334 ");
                        in.readLine();
                    }
                    reply(out, "235 ok");
                } else if (words[0].equals("DATA")) {
                    reply(out, "354 go on");
                    StringBuilder message = new StringBuilder();
                    for (String l; !(l = in.readLine()).equals("."); ) {
                        // A single dot ends the message; a client doubles any other leading dot,
                        // and one is removed here.
                        message.append(l.startsWith(".") ? l.substring(1) : l).append("\r\n");
                    }
                    messages.add(message.toString());
                    reply(out, "250 kept");
                } else if (words[0].equals("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else {
                    // MAIL FROM, RCPT TO and any other command get a plain 250.
                    reply(out, "250 ok");
                }
            }
        }

        private static void reply(Writer out, String text) throws IOException {
            // SMTP lines end in CRLF, and each reply is flushed so the client sees it before
            // sending its next line.
            out.write(text + "\r\n");
            out.flush();
        }

        @Override
        public void close() throws IOException {
            // Closing the socket makes accept throw, which ends the thread's loop.
            server.close();
        }
    }
}
