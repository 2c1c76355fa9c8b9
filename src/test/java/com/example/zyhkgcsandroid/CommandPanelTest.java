/*
 * Drives the command and plan panels of a running MainActivity by clicking their views, and checks
 * what reaches a scripted TestVehicle over loopback UDP. Each test starts from the setup below,
 * which points the app at a free port before the activity is built and then waits until the
 * vehicle's heartbeat has produced a vehicle entry of type 2. The mission test writes a waypoint
 * file, loads it through the file dialog, plays the vehicle's side of the upload and download in
 * an onMessage handler, then saves the result and compares it with the file it came from. The
 * refusal test checks that bad files change neither the loaded mission nor the open dialog.
 */
package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.App;
import com.MAVLink.Messages.MAVLinkMessage;
import com.MAVLink.common.msg_mission_ack;
import com.MAVLink.common.msg_mission_count;
import com.MAVLink.common.msg_mission_item;
import com.MAVLink.common.msg_mission_request;
import com.MAVLink.common.msg_mission_request_list;
import com.MAVLink.common.msg_set_mode;
import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;
import com.example.zyhkgcsandroid.mavlinkHelper.Locationwp;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The command and plan panels' buttons, against a vehicle on loopback UDP. */
@RunWith(RobolectricTestRunner.class)
public class CommandPanelTest {
    /**
     * Three items in the QGC WPL 110 text layout, one tab-separated line each. Item 1 has p1 5 and
     * lat 22.501, and item 2 has command 21; the upload assertions check these values.
     */
    static final String MISSION = "QGC WPL 110\n"
            + "0\t0\t3\t16\t0\t0\t0\t0\t22.50000000\t114.10000000\t30.000000\t1\n"
            + "1\t0\t3\t16\t5\t0\t0\t0\t22.50100000\t114.10100000\t40.000000\t1\n"
            + "2\t0\t3\t21\t0\t0\t0\t0\t22.50200000\t114.10200000\t0.000000\t1\n";

    TestVehicle vehicle;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ActivityMainBinding ui;
    CurrentDroneStatus mav;

    @Before
    public void startAppWithAVehicle() throws Exception {
        // The port must be set before setup(), because starting the activity opens the UDP link on
        // App.instance.UDPPortNum.
        int port = TestVehicle.freePort();
        App.instance.UDPPortNum = port;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ui = activity.binding;
        vehicle = new TestVehicle(port);
        vehicle.heartbeat(5, false);
        // MAV() stays null until the receive thread has handled the first heartbeat. Waiting for
        // type 2 as well makes sure the heartbeat's fields have been applied before any test reads
        // them.
        waitUntil(() -> App.instance.BasePort.MAV() != null);
        mav = App.instance.BasePort.MAV();
        waitUntil(() -> mav.type == 2);
    }

    @After
    public void stop() {
        controller.destroy();
        vehicle.close();
    }

    @Test
    public void modeButtonsSendSetModeWithTheirCustomMode() {
        // Each button must send SET_MODE with its own custom_mode: auto 3, land 9, RTL 6 and pause
        // 17. await blocks until a matching frame arrives.
        ui.commandPanel.modeAuto.performClick();
        vehicle.await(msg_set_mode.class, m -> m.custom_mode == 3);
        ui.commandPanel.modeLand.performClick();
        vehicle.await(msg_set_mode.class, m -> m.custom_mode == 9);
        ui.commandPanel.modeRTL.performClick();
        vehicle.await(msg_set_mode.class, m -> m.custom_mode == 6);
        ui.commandPanel.ModePause.performClick();   // a copter brakes
        vehicle.await(msg_set_mode.class, m -> m.custom_mode == 17);
    }

    /** Loads a file into LocalWPs through the folders panel's OK button. */
    private void loadFile(String name) {
        // Opens the file dialog, types the name and confirms, in the same order a user would.
        ui.planPanel.loadWPsFromFile.performClick();
        ui.planPanel.openFileDialogPanel.SaveFileDialogFileName.setText(name);
        ui.planPanel.openFileDialogPanel.okAction.performClick();
    }

    @Test
    public void missionFromFileIsUploadedOnRequestsAndDownloadedBackEqual() throws Exception {
        // The file is written into the activity's own mission folder, so the dialog finds it by
        // its bare name.
        Files.writeString(new File(activity.missionDir(), "square.waypoints").toPath(), MISSION);
        ui.fullMapClick.performClick();
        assertEquals(View.VISIBLE, ui.planPanel.getRoot().getVisibility());
        loadFile("square.waypoints");
        // All three lines became items. The dialog closes only when the load succeeds; the refusal
        // test checks the opposite case.
        assertEquals(3, mav.LocalWPs.size());
        assertEquals(View.GONE, ui.planPanel.openFileDialogPanel.getRoot().getVisibility());

        // The scripted vehicle asks for each item in turn, then keeps the mission and serves it back
        List<msg_mission_item> onBoard = new CopyOnWriteArrayList<>();
        vehicle.onMessage = (MAVLinkMessage m) -> {
            if (m instanceof msg_mission_count) {
                vehicle.requestMissionItem(0);
            } else if (m instanceof msg_mission_item) {
                msg_mission_item item = (msg_mission_item) m;
                // Repeated or out-of-order items are ignored, so onBoard holds each seq once, in
                // order. After item 2, the ACK ends the upload.
                if (item.seq != onBoard.size()) return;
                onBoard.add(item);
                if (item.seq < 2) vehicle.requestMissionItem(item.seq + 1);
                else vehicle.send(new msg_mission_ack());
            } else if (m instanceof msg_mission_request_list) {
                msg_mission_count count = new msg_mission_count();
                count.count = onBoard.size();
                vehicle.send(count);
            } else if (m instanceof msg_mission_request) {
                // Downloads are served from the same msg_mission_item objects that were uploaded,
                // so the round trip compares the app's encoding with its own decoding.
                vehicle.send(onBoard.get(((msg_mission_request) m).seq));
            }
        };
        ui.planPanel.uploadWPs.performClick();
        waitUntil(() -> ui.planPanel.plannerStatusText.getText().toString().equals(activity.getString(R.string.mission_uploaded)));
        assertEquals(3, onBoard.size());
        assertEquals(21, onBoard.get(2).command);
        // MISSION_ITEM carries lat as the float x, so 22.501 is compared with a float tolerance.
        assertEquals(22.501f, onBoard.get(1).x, 1e-5f);

        waitUntil(() -> !App.instance.BasePort.isTransmittingWPs);   // the upload thread has ended
        // Clearing the list means that whatever is saved afterwards can only have come from the
        // download.
        mav.LocalWPs.clear();
        ui.planPanel.downloadWPs.performClick();
        waitUntil(() -> ui.planPanel.plannerStatusText.getText().toString().equals(activity.getString(R.string.mission_downloaded)));
        ui.planPanel.saveWPsTOFile.performClick();
        ui.planPanel.openFileDialogPanel.SaveFileDialogFileName.setText("back.waypoints");
        ui.planPanel.openFileDialogPanel.okAction.performClick();
        List<Locationwp> back = MissionFile.read(new File(activity.missionDir(), "back.waypoints"));
        List<Locationwp> sent = MissionFile.read(new File(activity.missionDir(), "square.waypoints"));
        // The round trip is judged field by field, with a 1e-5 tolerance on coordinates to allow
        // for the float fields of MISSION_ITEM. p1 is expected to come back exact.
        assertEquals(sent.size(), back.size());
        for (int i = 0; i < sent.size(); i++) {
            assertEquals(sent.get(i).id, back.get(i).id);
            assertEquals(sent.get(i).p1, back.get(i).p1, 0);
            assertEquals(sent.get(i).lat, back.get(i).lat, 1e-5);
            assertEquals(sent.get(i).lng, back.get(i).lng, 1e-5);
            assertEquals(sent.get(i).alt, back.get(i).alt, 1e-5);
        }
    }

    @Test
    public void fileNotInTheWaypointFormatIsRefused() throws Exception {
        // One file has the right header but an unreadable number; the other has no header at all.
        // Both must be refused in the same way.
        Files.writeString(new File(activity.missionDir(), "notes.txt").toPath(), "QGC WPL 110\n0\t0\t3\t16\tnot a number\n");
        Files.writeString(new File(activity.missionDir(), "other.txt").toPath(), "hello\n");
        Locationwp kept = new Locationwp();
        mav.LocalWPs.add(kept);
        for (String name : new String[]{"notes.txt", "other.txt"}) {
            loadFile(name);
            assertEquals(activity.getString(R.string.mission_file_refused), ui.planPanel.plannerStatusText.getText().toString());
            assertEquals(View.VISIBLE, ui.planPanel.openFileDialogPanel.getRoot().getVisibility());
            // The item added beforehand is still the only entry, so a refused file never replaces
            // or extends the mission.
            assertEquals(List.of(kept), mav.LocalWPs);
        }
        ui.planPanel.openFileDialogPanel.cancelAction.performClick();
        assertEquals(View.GONE, ui.planPanel.openFileDialogPanel.getRoot().getVisibility());
    }
}
