/*
 * Opens the flight data bar's cards by clicking their targets and reads the dialogs that
 * Robolectric records with ShadowDialog. Telemetry comes from a TestVehicle on loopback UDP. The
 * first test connects no vehicle and checks the empty state, that opening one card closes another,
 * and that tapping the same target again closes its card. The others connect through connect(),
 * send battery or ESC telemetry, wait until the receive thread has stored it, then check the table
 * cells, including rows that are added while a card stays open after a refresh period.
 */
package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.App;
import com.MAVLink.ardupilotmega.msg_esc_telemetry_1_to_4;
import com.MAVLink.common.msg_battery_status;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The flight data bar's targets open their cards, filled from the current vehicle. */
@RunWith(RobolectricTestRunner.class)
public class InfoCardsTest {
    TestVehicle vehicle;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        int port = TestVehicle.freePort();
        App.instance.UDPPortNum = port;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        vehicle = new TestVehicle(port);
    }

    @After
    public void stop() {
        controller.destroy();
        vehicle.close();
    }

    /**
     * The heartbeat makes the receive thread enter the vehicle; until then MAV() returns null.
     */
    private CurrentDroneStatus connect() {
        vehicle.heartbeat(5, false);
        waitUntil(() -> App.instance.BasePort.MAV() != null);
        return App.instance.BasePort.MAV();
    }

    /**
     * Returns the text of one table cell. Row 0 is not data: with one battery the table has two
     * children and the values sit in row 1.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void cardsWithoutDataShowTheirEmptyStateAndASecondTapClosesThem() {
        // No vehicle is connected, so the battery table holds only the no-data row after its first
        // row.
        activity.dataBar.fxsjBattClick.performClick();
        Dialog battery = ShadowDialog.getLatestDialog();
        assertTrue(battery.isShowing());
        TableLayout table = battery.findViewById(R.id.table_battery);
        assertEquals(2, table.getChildCount());
        String noData = activity.getString(R.string.label_card_no_data);
        assertEquals(noData, cell(table, 1, 0));

        activity.dataBar.fxsjLinkClick.performClick();
        // Opening the link card closed the battery card, so only one card is shown at a time.
        assertFalse(battery.isShowing());
        Dialog link = ShadowDialog.getLatestDialog();
        assertEquals(noData, ((TextView) link.findViewById(R.id.popWindowPanel)).getText().toString());
        activity.dataBar.fxsjAltClick.performClick();
        activity.dataBar.fxsjGpsClick.performClick();
        activity.dataBar.fxsjTempClick.performClick();
        Dialog esc = ShadowDialog.getLatestDialog();
        assertEquals(noData, cell(esc.findViewById(R.id.table_esc), 1, 0));
        // Letting one refresh period pass with no vehicle checks that the periodic refresh copes
        // with missing data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InfoCards.REFRESH_MS));

        activity.dataBar.fxsjTempClick.performClick();
        assertFalse(esc.isShowing());
    }

    @Test
    public void batteryCardListsEachBatteryWhileOpen() {
        CurrentDroneStatus mav = connect();
        msg_battery_status first = new msg_battery_status();
        // 24800 in voltages[0] is shown as "24.80" in column 1, and battery_remaining 80 as "80%"
        // in column 3.
        first.voltages[0] = 24800;
        first.battery_remaining = 80;
        vehicle.send(first);
        waitUntil(() -> mav.batteryOPTRemain != 0);   // set last
        activity.dataBar.fxsjBattClick.performClick();
        TableLayout table = ShadowDialog.getLatestDialog().findViewById(R.id.table_battery);
        assertEquals(2, table.getChildCount());
        assertEquals("24.80", cell(table, 1, 1));
        assertEquals("80%", cell(table, 1, 3));

        msg_battery_status second = new msg_battery_status();
        // id 1 is listed as battery "2" in a new row.
        second.id = 1;
        second.voltages[0] = 25100;
        vehicle.send(second);
        waitUntil(() -> mav.battery2Voltage != 0);
        // The card is already open, so the new row appears only after the refresh period has run
        // on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InfoCards.REFRESH_MS));
        assertEquals(3, table.getChildCount());
        assertEquals("2", cell(table, 2, 0));
        assertEquals("25.10", cell(table, 2, 1));
    }

    @Test
    public void escCardListsTheEscsOfOneTelemetryMessage() {
        CurrentDroneStatus mav = connect();
        msg_esc_telemetry_1_to_4 esc = new msg_esc_telemetry_1_to_4();
        // ESC i gets temperature 40+i and rpm 3000+i. Voltage 2480 and current 1250 are shown as
        // "24.80" and "12.50".
        for (int i = 0; i < 4; i++) {
            esc.temperature[i] = (short) (40 + i);
            esc.voltage[i] = 2480;
            esc.current[i] = 1250;
            esc.rpm[i] = 3000 + i;
            esc.count[i] = 4;
        }
        vehicle.send(esc);
        waitUntil(() -> mav.escMaxTemper == 43);   // set last
        activity.dataBar.fxsjTempClick.performClick();
        TableLayout table = ShadowDialog.getLatestDialog().findViewById(R.id.table_esc);
        // One first row plus four ESC rows. Row 4 is the fourth ESC: temperature 43 and rpm 3003.
        assertEquals(5, table.getChildCount());
        assertEquals("4", cell(table, 4, 0));
        assertEquals("43", cell(table, 4, 1));
        assertEquals("24.80", cell(table, 4, 2));
        assertEquals("12.50", cell(table, 4, 3));
        assertEquals("3003", cell(table, 4, 4));
    }
}
