/*
 * Starts MainActivity on a free UDP port with a TestVehicle sending heartbeats, then exercises the
 * CommonLinkBase in App.instance.BasePort in both directions. Tests on received data check the
 * decoded values in CurrentDroneStatus and the link log written when the activity is destroyed.
 * Tests on sent data call the link's command methods and await the matching frames on the vehicle.
 * ParseByteArray is also fed directly, to cover frames split across reads, dropped headers and
 * handling failures. Mission transfers are checked against delayed and missing replies. The last
 * test reopens the app over a serial line provided by a python pseudo-terminal.
 */
package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.App;
import com.MAVLink.ardupilotmega.msg_data16;
import com.MAVLink.ardupilotmega.msg_rangefinder;
import com.MAVLink.common.msg_attitude;
import com.MAVLink.common.msg_battery_status;
import com.MAVLink.common.msg_command_long;
import com.MAVLink.common.msg_global_position_int;
import com.MAVLink.common.msg_gps_rtcm_data;
import com.MAVLink.common.msg_mission_ack;
import com.MAVLink.common.msg_mission_count;
import com.MAVLink.common.msg_mission_item;
import com.MAVLink.common.msg_mission_request_list;
import com.MAVLink.common.msg_param_request_read;
import com.MAVLink.common.msg_param_set;
import com.MAVLink.common.msg_request_data_stream;
import com.MAVLink.common.msg_set_mode;
import com.MAVLink.common.msg_set_position_target_global_int;
import com.MAVLink.minimal.msg_heartbeat;
import com.example.zyhkgcsandroid.Utilities.RefPoint;
import com.example.zyhkgcsandroid.mavlinkHelper.CommonLinkBase;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;
import com.example.zyhkgcsandroid.mavlinkHelper.Locationwp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start opens the MAVLink link, and the link carries data both ways. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    TestVehicle vehicle;
    ActivityController<MainActivity> controller;
    CommonLinkBase link;

    @Before
    public void startAppWithAVehicle() throws Exception {
        // The port is set before setup() because the activity opens the link as it starts.
        int port = TestVehicle.freePort();
        App.instance.UDPPortNum = port;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        link = App.instance.BasePort;
        vehicle = new TestVehicle(port);
        vehicle.heartbeat(5, false);
        waitUntil(() -> link.MAV() != null);
    }

    @After
    public void stop() {
        // Some tests have already destroyed the activity themselves, so it is destroyed here only
        // if it is still alive.
        if (!controller.get().isDestroyed()) controller.destroy();
        vehicle.close();
    }

    @Test
    public void telemetryReachesTheCurrentVehicle() throws Exception {
        msg_attitude att = new msg_attitude();
        att.roll = 0.1f;
        att.pitch = -0.2f;
        vehicle.send(att);
        msg_global_position_int pos = new msg_global_position_int();
        pos.lat = 225000000;
        pos.lon = 1141000000;
        pos.alt = 120500;
        pos.relative_alt = 30250;
        vehicle.send(pos);
        msg_battery_status bat = new msg_battery_status();
        bat.voltages[0] = 24800;
        bat.battery_remaining = 80;
        vehicle.send(bat);

        CurrentDroneStatus mav = link.MAV();
        // The three messages are waited for together, because each one is handled separately on
        // the receive thread.
        waitUntil(() -> mav.lat != 0 && mav.batteryVoltage != 0 && mav.roll != 0);
        assertEquals(1, link.sysidCurrent);
        // The roll and pitch of 0.1 and -0.2 rad become 5.73 and -11.46 degrees. lat 225000000 and
        // lon 1141000000 in 1e-7 degrees become 22.5 and 114.1. relative_alt 30250 mm becomes
        // 30.25 m, and 24800 mV becomes 24.8 V.
        assertEquals(5.73f, mav.roll, 0.01f);
        assertEquals(-11.46f, mav.pitch, 0.01f);
        assertEquals(22.5, mav.lat, 1e-7);
        assertEquals(114.1, mav.lng, 1e-7);
        assertEquals(30.25, mav.relalt, 1e-3);
        assertEquals(24.8f, mav.batteryVoltage, 0.01f);

        // Closing the main screen writes out the link log: every frame, each after an 8-byte time
        controller.destroy();
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        File[] logs = new File(App.instance.getFilesDir(), "tlogs").listFiles();
        // Exactly one log file is expected for this single session.
        assertEquals(1, logs.length);
        ByteBuffer tlog = ByteBuffer.wrap(Files.readAllBytes(logs[0].toPath()));
        while (tlog.hasRemaining()) {
            tlog.getLong();
            // Frame length is the payload length byte plus 12 for a MAVLink 2 frame (start byte
            // 0xFD) or plus 8 for MAVLink 1. For example, a v1 HEARTBEAT with a 9-byte payload
            // takes 17 bytes.
            int length = (tlog.get(tlog.position() + 1) & 0xFF) + (tlog.get(tlog.position()) == (byte) 0xFD ? 12 : 8);
            logged.write(tlog.array(), tlog.position(), length);
            tlog.position(tlog.position() + length);
        }
        // The frames taken out of the log, joined together, must equal exactly the bytes the
        // vehicle sent, in the same order.
        assertArrayEquals(vehicle.sent.toByteArray(), logged.toByteArray());
    }

    @Test
    public void firstHeartbeatIsAnsweredWithHeartbeatsStreamRequestsAndFenceReads() {
        msg_heartbeat hb = vehicle.await(msg_heartbeat.class, m -> true);
        // The app's own heartbeat has type 6.
        assertEquals(6, hb.type);
        // Stream 0 is requested at rate 4 with start_stop 1, and stream 2 at rate 2.
        vehicle.await(msg_request_data_stream.class, m -> m.req_stream_id == 0 && m.req_message_rate == 4 && m.start_stop == 1);
        vehicle.await(msg_request_data_stream.class, m -> m.req_stream_id == 2 && m.req_message_rate == 2);
        for (String name : new String[]{"FENCE_ENABLE", "FENCE_RADIUS", "FENCE_ALT_MAX"}) {
            // param_index -1 asks the vehicle to look the parameter up by its name, not by its
            // index.
            vehicle.await(msg_param_request_read.class, m -> name(m.param_id).equals(name) && m.param_index == -1);
        }
    }

    /**
     * param_id is a fixed array padded with NUL bytes; removing them leaves the bare name.
     */
    private static String name(byte[] id) {
        return new String(id).replace("\0", "");
    }

    @Test
    public void commandsPutTheirFramesOnTheWire() throws Exception {
        link.setMode("RTL", 1, (short) 2);
        // "RTL" maps to custom_mode 6, the same value the RTL button sends.
        vehicle.await(msg_set_mode.class, m -> m.custom_mode == 6 && m.target_system == 1);
        link.setParam("RTL_ALT", 1500, 9, 1, 1);
        vehicle.await(msg_param_set.class, m -> name(m.param_id).equals("RTL_ALT") && m.param_value == 1500 && m.param_type == 9);
        // The name as put in the message: the 16 bytes of the char[16] field, no more
        assertEquals(16, CommonLinkBase.getBytes(Arrays.copyOf("RTL_ALT".toCharArray(), 16)).length);
        // RefPoint takes longitude first: 114.1234567 becomes lon_int 1141234567 and 22.5 becomes
        // lat_int 225000000. Frame 6 and mask 0xFFF8, with only the lowest three bits clear, are
        // expected.
        link.setGuidedPos(1, 1, new RefPoint(114.1234567, 22.5, 30));
        msg_set_position_target_global_int guided = vehicle.await(msg_set_position_target_global_int.class, m -> true);
        assertEquals(225000000, guided.lat_int);
        assertEquals(1141234567, guided.lon_int);
        assertEquals(0xFFF8, guided.type_mask);
        assertEquals(6, guided.coordinate_frame);
        link.setRelay(2, true);
        vehicle.await(msg_command_long.class, m -> m.command == 181 && m.param1 == 2 && m.param2 == 1);
        link.pulseRelay(1, 0.5f);
        vehicle.await(msg_command_long.class, m -> m.command == 182 && m.param1 == 1 && m.param3 == 0.5f);
        link.setEkfSourceSet(2);
        vehicle.await(msg_command_long.class, m -> m.command == 42007 && m.param1 == 2);
        link.SendData16CMD(0, 0, (short) 3, (short) 2, new short[]{7, 9});
        vehicle.await(msg_data16.class, m -> m.type == 3 && m.len == 2 && m.data[0] == 7 && m.data[1] == 9);

        // GPS_RTCM_DATA holds at most 180 bytes, so 400 bytes go out as 180 + 180 + 40 in three
        // fragments.
        byte[] rtcm = new byte[400];
        Arrays.fill(rtcm, (byte) 0xF0);
        link.InjestGpsData(1, 1, rtcm, rtcm.length);
        waitUntil(() -> vehicle.all(msg_gps_rtcm_data.class).size() == 3);
        // The UDP link may deliver the fragments in any order; the third has bits 1-2 = 2
        msg_gps_rtcm_data last = vehicle.await(msg_gps_rtcm_data.class, m -> (m.flags >> 1 & 3) == 2);
        assertEquals(40, last.len);
        // flags = 1 + (2 << 1) = 5. data[0] reads 240 because 0xF0 is stored as an unsigned value.
        assertEquals(1 + (2 << 1), last.flags);   // fragmented, fragment 2, sequence 0
        assertEquals(240, last.data[0]);
    }

    @Test
    public void frameSplitAcrossReadsIsParsedOnce() {
        CurrentDroneStatus mav = link.MAV();
        // The setup heartbeat must be counted before the test takes its starting count.
        waitUntil(() -> mav.heartBeatCounter == 1);
        // HEARTBEAT as the MAVLink definition lays it out: custom_mode 5 (Loiter), type 2 (quadrotor),
        // autopilot 3 (ArduPilot), base_mode 0x81 (armed), system_status 4 (active), version 3, X.25 CRC
        byte[] frame = {(byte) 0xFE, 0x09, 0x00, 0x01, 0x01, 0x00, 0x05, 0x00, 0x00, 0x00, 0x02, 0x03,
                (byte) 0x81, 0x04, 0x03, (byte) 0xBE, (byte) 0xB9};
        int before = mav.heartBeatCounter;
        // The first 5 bytes alone must produce nothing; the rest completes the frame, and it is
        // counted once.
        link.ParseByteArray(Arrays.copyOfRange(frame, 0, 5));
        link.ParseByteArray(Arrays.copyOfRange(frame, 5, frame.length));
        assertEquals(before + 1, mav.heartBeatCounter);
        assertEquals(2, mav.type);
        assertTrue(mav.armed);
        assertEquals(4, mav.systemStatus);
        assertEquals("Loiter", mav.mode);

        // A kept partial frame, then a read too long to fit beside it in the receive buffer
        byte[] stream = new byte[frame.length * 20];
        for (int i = 0; i < 20; i++) System.arraycopy(frame, 0, stream, i * frame.length, frame.length);
        link.ParseByteArray(Arrays.copyOfRange(stream, 0, 10));
        link.ParseByteArray(Arrays.copyOfRange(stream, 10, stream.length));
        assertEquals(before + 21, mav.heartBeatCounter);

        // A marker with payload length 0 drops what was read with it, and nothing old is parsed again
        link.ParseByteArray(new byte[]{(byte) 0xFD, 0});
        link.ParseByteArray(frame);
        link.ParseByteArray(frame);
        // The two whole frames after the marker add only one heartbeat in total.
        assertEquals(before + 22, mav.heartBeatCounter);

        // A frame whose handling throws (no UI handler) keeps the partial frame read with it
        msg_rangefinder range = new msg_rangefinder();
        range.sysid = 1;
        range.compid = 1;
        byte[] rangeFrame = range.pack().encodePacket();
        byte[] both = Arrays.copyOf(rangeFrame, rangeFrame.length + 5);
        System.arraycopy(frame, 0, both, rangeFrame.length, 5);
        Handler ui = MainActivity.mMsgHandler;
        MainActivity.mMsgHandler = null;
        link.ParseByteArray(both);
        // The handler is static and shared, so it is restored before the rest of the heartbeat is
        // parsed and before later tests run.
        MainActivity.mMsgHandler = ui;
        link.ParseByteArray(Arrays.copyOfRange(frame, 5, frame.length));
        // The 5 heartbeat bytes that came with the failing frame were kept, so they complete with
        // the rest into one more heartbeat.
        assertEquals(before + 23, mav.heartBeatCounter);
    }

    @Test
    public void heartbeatOfAnotherComponentLeavesTheVehicleState() {
        // This heartbeat leaves the vehicle armed.
        vehicle.heartbeat(5, true);
        CurrentDroneStatus mav = link.MAV();
        waitUntil(() -> mav.armed);
        // A gimbal (type 26, autopilot 8: none) under the vehicle's sysid
        msg_heartbeat gimbal = new msg_heartbeat();
        gimbal.sysid = 1;
        gimbal.compid = 154;
        gimbal.type = 26;
        gimbal.autopilot = 8;
        // The frame is parsed directly on the test thread, so the assertions below see its effect
        // at once.
        link.ParseByteArray(gimbal.pack().encodePacket());
        assertTrue(mav.armed);
        assertEquals("Loiter", mav.mode);
        // armed, mode and firmware type all still come from the autopilot's heartbeat.
        assertEquals(CurrentDroneStatus.FirmwareType.ARDU_COPTER, mav.DroneFirmwareType);
    }

    @Test
    public void missionTransfersWaitForLateRepliesAndEnd() throws Exception {
        CurrentDroneStatus mav = link.MAV();
        for (int i = 0; i < 2; i++) {
            Locationwp wp = new Locationwp();
            wp._seq = i;
            wp.id = 16;
            // Item i has lat 22.5 + i, so the second uploaded item must carry x 23.5.
            wp.lat = 22.5 + i;
            mav.LocalWPs.add(wp);
        }
        // The vehicle asks for the first item 300 ms after the count, for the second at once
        List<msg_mission_item> onBoard = new CopyOnWriteArrayList<>();
        vehicle.onMessage = m -> {
            if (m instanceof msg_mission_count) {
                // The delay runs on its own thread, so the handler returns at once and the first
                // request arrives late.
                new Thread(() -> {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                    vehicle.requestMissionItem(0);
                }).start();
            } else if (m instanceof msg_mission_item && ((msg_mission_item) m).seq == onBoard.size()) {
                onBoard.add((msg_mission_item) m);
                if (onBoard.size() < 2) vehicle.requestMissionItem(1);
                else vehicle.send(new msg_mission_ack());
            }
        };
        // The upload runs twice, to show that a finished transfer leaves the link ready for the
        // next one.
        for (int upload = 0; upload < 2; upload++) {
            onBoard.clear();
            link.SetAllMission(1, 1);
            waitUntil(() -> !link.isTransmittingWPs);
            assertEquals(2, onBoard.size());
            assertEquals(23.5f, onBoard.get(1).x, 1e-5f);
        }
        // A download whose count never comes ends, and so does one whose items never come
        link.requsetAllMission(1, 1);
        waitUntil(() -> !link.isTransmittingWPs);
        // Now a count of 2 is sent, but no item is ever served.
        vehicle.onMessage = m -> {
            if (m instanceof msg_mission_request_list) {
                msg_mission_count count = new msg_mission_count();
                count.count = 2;
                vehicle.send(count);
            }
        };
        link.requsetAllMission(1, 1);
        waitUntil(() -> !link.isTransmittingWPs);
    }

    @Test
    public void serialLinkCarriesTheSameFrames() throws Exception {
        // The UDP session is closed before a new activity opens the serial link.
        controller.destroy();
        // A pseudo-terminal: python relays between its master side and the test's pipes
        Process pty = new ProcessBuilder("python3", "-c",
                "import os,pty,tty,sys,select\n"
                        + "m,s=pty.openpty(); tty.setraw(s); print(os.ttyname(s), flush=True)\n"
                        + "while True:\n"
                        + "  r,_,_=select.select([m,0],[],[])\n"
                        + "  if 0 in r:\n"
                        + "    d=os.read(0,4096)\n"
                        + "    if not d: break\n"
                        + "    os.write(m,d)\n"
                        + "  if m in r: os.write(1,os.read(m,4096)); sys.stdout.flush()\n").start();
        try {
            App.instance.LinkType = App.ConnectType.SerialPort;
            // The script prints the slave side's device name as its first line, and the app opens
            // that name as its serial port.
            App.instance.SerialPortName = new BufferedReader(new InputStreamReader(pty.getInputStream())).readLine();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            CommonLinkBase serial = App.instance.BasePort;
            assertTrue(serial.isOpen());
            msg_heartbeat hb = new msg_heartbeat();
            hb.sysid = 3;
            hb.compid = 1;
            hb.type = 2;
            hb.autopilot = 3;
            OutputStream toApp = pty.getOutputStream();
            // Bytes written to the process's stdin are relayed to the pty master, so the app reads
            // them on the slave side.
            toApp.write(hb.pack().encodePacket());
            toApp.flush();
            waitUntil(() -> serial.MAV() != null);
            // The heartbeat's sysid 3 becomes the current vehicle of the serial link.
            assertEquals(3, serial.sysidCurrent);
            // The app answers on the same line: its heartbeat (sysid 255) comes back through the pty
            byte[] head = new byte[6];
            waitUntil(() -> {
                try {
                    return pty.getInputStream().available() >= 6;
                } catch (java.io.IOException e) {
                    return false;
                }
            });
            assertEquals(6, pty.getInputStream().read(head));
            // The first byte must be a MAVLink start marker, 0xFE for v1 or 0xFD for v2.
            assertTrue(head[0] == (byte) 0xFE || head[0] == (byte) 0xFD);
        } finally {
            // The python relay is stopped even when an assertion fails.
            pty.destroy();
        }
    }
}
