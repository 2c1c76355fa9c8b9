/*
 * Opens one detail dialog at a time for whichever field of the flight data bar was tapped, and
 * keeps it current while it is open. Each card builder inflates its layout and stores in fill a
 * lambda that copies the latest CurrentDroneStatus values into that layout. toggle shows the
 * dialog and starts refresh, which runs fill and then reposts itself on the main-thread handler.
 * close is the single teardown path: it stops the refresh loop, clears dialog and openTarget, and
 * then dismisses. A builder must run before refresh starts, because refresh calls whatever fill
 * currently holds.
 */
package com.example.zyhkgcsandroid;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.App;
import com.example.zyhkgcsandroid.databinding.DialogAltInfoBinding;
import com.example.zyhkgcsandroid.databinding.DialogBatteryInfoBinding;
import com.example.zyhkgcsandroid.databinding.DialogEkfSensorInfoBinding;
import com.example.zyhkgcsandroid.databinding.DialogEscInfoBinding;
import com.example.zyhkgcsandroid.databinding.FlightDataBarBinding;
import com.example.zyhkgcsandroid.databinding.MoreInfoPanelBinding;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;

import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * The flight data bar's detail cards (altitude, battery, ESC, EKF/sensors, link). Tapping a target opens its
 * card, refreshed from MAV() while open; tapping it again closes it, tapping another target switches.
 */
public class InfoCards {
    /**
     * There are 500 ms between refreshes, so an open card updates twice a second.
     */
    static final long REFRESH_MS = 500;

    private final MainActivity activity;
    /**
     * The handler is bound to the main looper, so every fill runs on the UI thread and may touch
     * views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;
    /**
     * This is the bar view whose card is open. toggle compares it by identity to decide between
     * closing the card and switching to another one.
     */
    private View openTarget;
    /** Fills the open card from MAV(). */
    private Runnable fill;
    /**
     * This loop reposts itself: it runs fill now and schedules itself again. Only close() stops
     * it, through removeCallbacks.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // The builder assigns fill before toggle first calls refresh.run(), so fill is set
            // whenever this runs.
            fill.run();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    public InfoCards(MainActivity activity, FlightDataBarBinding dataBar) {
        this.activity = activity;
        // Each target passes a method reference as the Supplier, so a card's layout is inflated
        // only when it opens, and it is inflated fresh every time.
        dataBar.fxsjAltClick.setOnClickListener(v -> toggle(v, this::altCard));
        dataBar.fxsjBattClick.setOnClickListener(v -> toggle(v, this::batteryCard));
        dataBar.fxsjTempClick.setOnClickListener(v -> toggle(v, this::escCard));
        dataBar.fxsjGpsClick.setOnClickListener(v -> toggle(v, this::ekfCard));
        dataBar.fxsjLinkClick.setOnClickListener(v -> toggle(v, this::linkCard));
    }

    /** Closes an open card. */
    public void close() {
        // The pending refresh is removed before the dismiss, so fill stops writing into a dialog
        // that is going away.
        handler.removeCallbacks(refresh);
        // The fields are cleared before dismiss() because dismissing fires the dismiss listener.
        // Since dialog is already null by then, that listener's identity check fails and close is
        // not entered a second time.
        AlertDialog open = dialog;
        dialog = null;
        openTarget = null;
        if (open != null) open.dismiss();
    }

    private void toggle(View target, Supplier<View> card) {
        // This is captured before close() resets openTarget. Tapping altitude twice opens its card
        // and then leaves no card open; tapping battery while altitude is open closes altitude and
        // opens battery.
        boolean same = target == openTarget;
        close();
        if (same) return;
        View root = card.get();
        AlertDialog shown = new AlertDialog.Builder(activity).setView(root).create();
        // This handles a dismissal by the user, such as the back key or a tap outside the dialog.
        // The identity check skips it when close() itself dismissed this dialog, or when a newer
        // dialog has already replaced it.
        shown.setOnDismissListener(d -> {
            if (dialog == shown) close();
        });
        dialog = shown;
        openTarget = target;
        shown.show();
        // The first fill happens at once, so the card never shows blank layout values for a full
        // REFRESH_MS.
        refresh.run();
    }

    private static CurrentDroneStatus MAV() {
        // This is null until MainActivity starts a link. Each fill lambda treats null as no data.
        return App.instance.BasePort == null ? null : App.instance.BasePort.MAV();
    }

    private static String format(String pattern, Object... args) {
        // Locale.US keeps a dot as the decimal separator whatever the app language, so 12.5 never
        // shows as 12,5.
        return String.format(Locale.US, pattern, args);
    }

    private View altCard() {
        DialogAltInfoBinding card = DialogAltInfoBinding.inflate(activity.getLayoutInflater());
        fill = () -> {
            CurrentDroneStatus mav = MAV();
            // Without a link, the fields keep whatever the layout or the last refresh put there.
            if (mav == null) return;
            card.tvAltMsl.setText(format("%.1f m", mav.mslalt));
            card.tvDisHome.setText(format("%.1f m", mav.DistToHome));
            card.tvAzHome.setText(format("%d°", mav.AZToHome));
            card.tvAzDrone.setText(format("%d°", mav.AZToMAV));
            card.tvRangefinder.setText(format("%.1f m", mav.sonarRange));
            card.tvSpeed.setText(format("%.1f m/s", mav.groundSpeed));
        };
        return card.getRoot();
    }

    private View batteryCard() {
        DialogBatteryInfoBinding card = DialogBatteryInfoBinding.inflate(activity.getLayoutInflater());
        TableLayout table = card.tableBattery;
        fill = () -> {
            // The whole table is rebuilt on every refresh: the header row first, then one row per
            // battery that reports a voltage.
            table.removeAllViews();
            addRow(table, "#", activity.getString(R.string.label_col_voltage), activity.getString(R.string.label_col_current),
                    activity.getString(R.string.label_col_remain), activity.getString(R.string.label_col_consumed),
                    activity.getString(R.string.label_col_temp), activity.getString(R.string.label_col_time_left));
            CurrentDroneStatus m = MAV();
            if (m != null) {
                // Index i holds battery i + 1 (BATTERY_STATUS id i)
                float[] voltage = {m.batteryVoltage, m.battery2Voltage, m.battery3Voltage, m.battery4Voltage,
                        m.battery5Voltage, m.battery6Voltage, m.battery7Voltage, m.battery8Voltage,
                        m.battery9Voltage, m.battery10Voltage, m.battery11Voltage, m.battery12Voltage};
                float[] current = {m.batteryCurrent, m.battery2Current, m.battery3Current, m.battery4Current,
                        m.battery5Current, m.battery6Current, m.battery7Current, m.battery8Current,
                        m.battery9Current, m.battery10Current, m.battery11Current, m.battery12Current};
                float[] remain = {m.batteryRemain, m.battery2Remain, m.battery3Remain, m.battery4Remain,
                        m.battery5Remain, m.battery6Remain, m.battery7Remain, m.battery8Remain,
                        m.battery9Remain, m.battery10Remain, m.battery11Remain, m.battery12Remain};
                int[] used = {m.batteryUsedMAH, m.battery2UsedMAH, m.battery3UsedMAH, m.battery4UsedMAH,
                        m.battery5UsedMAH, m.battery6UsedMAH, m.battery7UsedMAH, m.battery8UsedMAH,
                        m.battery9UsedMAH, m.battery10UsedMAH, m.battery11UsedMAH, m.battery12UsedMAH};
                float[] temper = {m.batteryTemper, m.battery2Temper, m.battery3Temper, m.battery4Temper,
                        m.battery5Temper, m.battery6Temper, m.battery7Temper, m.battery8Temper,
                        m.battery9Temper, m.battery10Temper, m.battery11Temper, m.battery12Temper};
                int[] timeLeft = {m.batteryTimeRemain, m.battery2TimeRemain, m.battery3TimeRemain, m.battery4TimeRemain,
                        m.battery5TimeRemain, m.battery6TimeRemain, m.battery7TimeRemain, m.battery8TimeRemain,
                        m.battery9TimeRemain, m.battery10TimeRemain, m.battery11TimeRemain, m.battery12TimeRemain};
                // remain prints as a whole percent, so 87.4 shows as 87%. timeLeft is in seconds
                // and shows as m:ss, so 754 becomes 12:34.
                for (int i = 0; i < voltage.length; i++) {
                    // A zero voltage marks a battery that has not reported, and its row is
                    // skipped. If only batteries 1 and 3 report, the rows are "1" and "3".
                    if (voltage[i] == 0) continue;
                    // battery_remaining -1 and time_remaining 0 mean the battery does not know
                    addRow(table, String.valueOf(i + 1), format("%.2f", voltage[i]), format("%.1f", current[i]),
                            remain[i] < 0 ? "--" : format("%.0f%%", remain[i]), String.valueOf(used[i]),
                            format("%.1f", temper[i]),
                            timeLeft[i] > 0 ? format("%d:%02d", timeLeft[i] / 60, timeLeft[i] % 60) : "--");
                }
            }
            // A table holding only the header means no battery row was added. This covers a null
            // MAV() too, and a single no-data row is added then.
            if (table.getChildCount() == 1) addRow(table, activity.getString(R.string.label_card_no_data));
        };
        return card.getRoot();
    }

    private View escCard() {
        DialogEscInfoBinding card = DialogEscInfoBinding.inflate(activity.getLayoutInflater());
        TableLayout table = card.tableEsc;
        fill = () -> {
            table.removeAllViews();
            addRow(table, "#", activity.getString(R.string.label_col_temp), activity.getString(R.string.label_col_voltage),
                    activity.getString(R.string.label_col_current), activity.getString(R.string.label_col_rpm));
            CurrentDroneStatus mav = MAV();
            if (mav != null) {
                // The link thread only appends to the list, so reading by index is safe here
                List<CurrentDroneStatus.EscTelemetry> escs = mav.escTelemetries;
                // size() is read on every pass, so entries appended while the loop runs are shown
                // as well.
                for (int i = 0; i < escs.size(); i++) {
                    CurrentDroneStatus.EscTelemetry esc = escs.get(i);
                    // id stays 0 for an entry made before its own message arrived
                    if (esc.id == 0) continue;
                    addRow(table, String.valueOf(esc.id), format("%.0f", esc.temperature), format("%.2f", esc.voltage),
                            format("%.2f", esc.current), String.valueOf(esc.rpm));
                }
            }
            // As in the battery card, a header-only table gets one no-data row.
            if (table.getChildCount() == 1) addRow(table, activity.getString(R.string.label_card_no_data));
        };
        return card.getRoot();
    }

    /** A row of cells; the table's first row (the header) is bold. */
    private void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(activity);
        // The padding is 6 dp converted to pixels; at density 2.0 that is 12 px on the left and
        // right.
        int pad = (int) (6 * activity.getResources().getDisplayMetrics().density);
        for (String cell : cells) {
            TextView text = new TextView(activity);
            text.setText(cell);
            text.setPadding(pad, 0, pad, 0);
            // The bold check sees an empty table only for the first row added after
            // removeAllViews. Data rows and the no-data row therefore stay plain.
            if (table.getChildCount() == 0) text.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(text);
        }
        table.addView(row);
    }

    private View ekfCard() {
        DialogEkfSensorInfoBinding card = DialogEkfSensorInfoBinding.inflate(activity.getLayoutInflater());
        TextView[] uwb = {card.tvUwb0Val, card.tvUwb1Val, card.tvUwb2Val, card.tvUwb3Val};
        fill = () -> {
            CurrentDroneStatus mav = MAV();
            if (mav == null) return;
            // ekfSource: 1 optical flow, 2 UWB, 3 GNSS; 0 before any source text
            String[] sources = {"--", activity.getString(R.string.label_ekf_source_optflow), "UWB", "GNSS"};
            // The title shows the raw ekfSource number together with its label from the sources
            // array.
            card.tvEkfSensorTitle.setText(activity.getString(R.string.label_ekf_sensor_title) + "  "
                    + activity.getString(R.string.label_ekf_source_set, mav.ekfSource, sources[mav.ekfSource]));
            card.tvOptflowFreq.setText(activity.getString(R.string.label_optflow_freq_value, mav.getOptFlowHz()));
            card.tvLandingtargetFreq.setText(activity.getString(R.string.label_landingtarget_freq_value, mav.getLandingTargetHz()));
            // The range and flag arrays follow anchor order 0 to 3, matching the uwb views. An
            // anchor reported active with range 3.456 and flag 1 shows "3.46 m (1)"; an inactive
            // anchor shows the placeholder instead.
            float[] range = {mav.UWBR0, mav.UWBR1, mav.UWBR2, mav.UWBR3};
            float[] flag = {mav.UWBF0, mav.UWBF1, mav.UWBF2, mav.UWBF3};
            for (int i = 0; i < uwb.length; i++) {
                uwb[i].setText(mav.isUwbAnchorActive(i) ? format("%.2f m (%.0f)", range[i], flag[i])
                        : activity.getString(R.string.label_placeholder));
            }
        };
        return card.getRoot();
    }

    private View linkCard() {
        MoreInfoPanelBinding card = MoreInfoPanelBinding.inflate(activity.getLayoutInflater());
        fill = () -> {
            CurrentDroneStatus mav = MAV();
            if (mav == null) {
                card.popWindowPanel.setText(R.string.label_card_no_data);
                return;
            }
            // This is the number of seconds since the last heartbeat the link recorded; 1500 ms
            // ago shows as 1.5. MAV() was non-null just above, so BasePort was set when it ran.
            float sinceHeartbeat = (System.currentTimeMillis() - App.instance.BasePort.lastHeartBeatTime) / 1000f;
            card.popWindowPanel.setText(activity.getString(R.string.label_link_info,
                    mav.packetReceived, mav.packetDropped, sinceHeartbeat));
        };
        return card.getRoot();
    }
}
