/*
 * Runs the main screen under Robolectric with PresetApp, with gcs.language set so the saved
 * language is Chinese, and a TestVehicle talking UDP on a free local port. Each test starts from a
 * link that has seen a heartbeat. It then sends MAVLink messages and reads the flight data bar,
 * the notification windows, speech and the link timeout, or it draws the proximity view, or it
 * follows SysOptions into the settings screen. shownInAWindow searches every window root, so cards
 * and dialogs count as well as the activity's own views.
 */
package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.App;
import com.MAVLink.common.msg_battery_status;
import com.MAVLink.common.msg_global_position_int;
import com.MAVLink.common.msg_gps_raw_int;
import com.MAVLink.common.msg_statustext;
import com.example.zyhkgcsandroid.Utilities.RefPoint;
import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;
import com.example.zyhkgcsandroid.mavlinkHelper.MavlinkMessageTranslator;
import com.example.zyhkgcsandroid.modules.notification.NotificationCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen shows what the vehicle sends; the settings that the user saved before apply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PresetApp.class)
public class MainScreenTest {
    TestVehicle vehicle;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ActivityMainBinding ui;

    @BeforeClass
    public static void chineseUser() {
        // Set before any test starts the app, so PresetApp's onCreate saves zh-rCN under the key
        // language in the preferences data.
        System.setProperty("gcs.language", "zh-rCN");
    }

    @AfterClass
    public static void clear() {
        // Cleared so that later test classes starting PresetApp in the same JVM do not get this
        // language saved.
        System.clearProperty("gcs.language");
    }

    @Before
    public void startAppWithAVehicle() throws Exception {
        // The free port goes into App before the activity is built, and the vehicle then sends to
        // that same port.
        int port = TestVehicle.freePort();
        App.instance.UDPPortNum = port;
        // Granted before setup, since the first test feeds the screen a simulated fix from the
        // location service.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ui = activity.binding;
        vehicle = new TestVehicle(port);
        vehicle.heartbeat(5, false);
        // A non-null MAV() means the heartbeat was received, so every test starts with a known
        // vehicle.
        waitUntil(() -> App.instance.BasePort.MAV() != null);
    }

    @After
    public void stop() {
        controller.destroy();
        vehicle.close();
    }

    @Test
    public void flightDataBarShowsBatterySatellitesAltitudeAndHomeDistance() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(114.1);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        vehicle.heartbeat(5, false);
        // The app has taken the simulated fix once trackerLocation holds its latitude; the home
        // distance below is measured from this point.
        waitUntil(() -> App.instance.BasePort.MAV().trackerLocation.Lat == 22.5);

        msg_battery_status bat = new msg_battery_status();
        // MAVLink voltages are in millivolts, so 24800 shows as 24.80V.
        bat.voltages[0] = 24800;
        bat.battery_remaining = 80;
        vehicle.send(bat);
        msg_gps_raw_int gps = new msg_gps_raw_int();
        gps.satellites_visible = 14;
        gps.fix_type = 3;
        vehicle.send(gps);
        msg_global_position_int pos = new msg_global_position_int();
        pos.lat = 225009000;            // 0.0009° north of this device: about 100 m
        pos.lon = 1141000000;
        // relative_alt is in millimetres: 30260 is 30.26 m, shown with one decimal as 30.3m.
        pos.relative_alt = 30260;
        vehicle.send(pos);

        // The position goes out last, so the test waits on the distance it drives and then reads
        // the other fields directly; 0.0009° of latitude is about 100 m, shown to one decimal as
        // 100.2m.
        waitUntil(() -> ui.include.tvFxsjHome.getText().toString().equals("100.2m"));
        assertTrue(ui.include.tvFxsjDl.getText().toString().startsWith("24.80V"));
        assertEquals("14", ui.include.tvFxsjXs.getText().toString());
        assertEquals("30.3m", ui.include.tvFxsjGd.getText().toString());
        assertTrue(ui.include.linkText.getText().toString().startsWith("已连接"));   // the saved language applies
        // The mode name is looked up from the same resources, so it is compared in the app's
        // current language rather than as fixed text.
        assertTrue(ui.include.linkText.getText().toString().contains(activity.getString(R.string.mode_loiter)));
    }

    @Test
    public void warningTextBecomesATranslatedNotificationAndTheLinkTimesOut() {
        // Speech and the battery voltage announcement are switched on before the warning arrives.
        App.instance.SpeechEnable = true;
        App.instance.BatterySpeechVoltage = true;
        msg_statustext st = new msg_statustext();
        // Severity 4 is WARNING in MAVLink.
        st.severity = 4;
        byte[] text = "Battery low voltage".getBytes();
        System.arraycopy(text, 0, st.text, 0, text.length);
        vehicle.send(st);

        String translated = MavlinkMessageTranslator.translate("Battery low voltage");
        // The translation must differ from the English, so finding it later proves the translated
        // text is what the app keeps and shows.
        assertNotEquals("Battery low voltage", translated);
        waitUntil(() -> NotificationCenter.getInstance().getMessageHistory().stream().anyMatch(m -> m.localizedText.equals(translated)));
        assertTrue(shownInAWindow(translated));
        assertTrue(ui.include.blinkingView.isBlinking());
        // spoken: the warning, then the battery voltage with a battery warning
        assertEquals("0.0 V", shadowOf(activity.tts).getLastSpokenText());

        // Idling the main looper for LINK_TIMEOUT_MS plus 100 ms moves its clock past the timeout
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.LINK_TIMEOUT_MS + 100));
        assertEquals(activity.getString(R.string.linkText_disconnected), ui.include.linkText.getText().toString());

        // Bound again without an unbind, as a second main screen does: new cards show in the new panel
        NotificationCenter.getInstance().post("Mission uploaded", 2);
        // After the second bind, a card posted before it is not found in any window, while one
        // posted after it is.
        NotificationCenter.getInstance().bind(activity);
        NotificationCenter.getInstance().post("Mission downloaded", 2);
        assertTrue(shownInAWindow("Mission downloaded"));
        assertFalse(shownInAWindow("Mission uploaded"));
    }

    @Test
    public void obstaclesAreLabelledOnTheirOwnSides() {
        // Front is 0 and gets no label: the expected set below holds only left, right and back.
        ui.gimbalControlPanel.proximity.setValue(0, 3, 7, 12);   // front, left, right, back
        List<String> labels = new ArrayList<>();
        // The Canvas override records each drawText string instead of drawing, so labels can be
        // compared without looking at pixels.
        ui.gimbalControlPanel.proximity.draw(new Canvas(Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        // Comparing sets ignores drawing order; each label is the side's string plus the distance
        // with one decimal, so 3 gives 3.0m.
        assertEquals(Set.of(App.instance.getString(R.string.Proximity_left) + "3.0m", App.instance.getString(R.string.Proximity_right) + "7.0m",
                App.instance.getString(R.string.Proximity_back) + "12.0m"), Set.copyOf(labels));
    }

    /** Whether a window of the app shows that text. */
    private static boolean shownInAWindow(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Each view root is searched, so dialogs and panels in their own windows count;
        // FIND_VIEWS_WITH_TEXT matches text containing the search string, ignoring case.
        for (String name : windows.getViewRootNames()) {
            ArrayList<View> found = new ArrayList<>();
            windows.getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return true;
        }
        return false;
    }

    @Test
    public void clearingReferencePointsInSettingsEmptiesTheSavedList() {
        App.instance.RefPoints.add(new RefPoint(114.1, 22.5, 10));
        ui.commandPanel.SysOptions.performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // SettingsActivity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        settings.findViewById(R.id.clearRefPointButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirm click posted to the main thread before the list and the
        // saved value are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.instance.RefPoints.isEmpty());
        // The emptied list is also saved, as the text [] under RefPoints in the preferences data.
        assertEquals("[]", App.instance.getSharedPreferences("data", 0).getString("RefPoints", null));

        settings.findViewById(R.id.editRefPointButton).performClick();
        assertEquals(settings.getString(R.string.msgNoRefPointsSaved), ShadowToast.getTextOfLatestToast());
    }
}
