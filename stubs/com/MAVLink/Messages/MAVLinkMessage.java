// Stands in for the MAVLink Java library (base of the generated message classes), written from the project's callers.
package com.MAVLink.Messages;

import com.MAVLink.MAVLinkPacket;
import com.MAVLink.ardupilotmega.*;
import com.MAVLink.common.*;
import com.MAVLink.minimal.msg_heartbeat;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each msg_* class passes its id, CRC_EXTRA and its fields as "type name" in definition order, with
 * the extension fields after '|' (only up to the last one the project uses). Fields the project
 * does not use have no Java field: they are sent as zeros and skipped when read. Payload and frame
 * coding here is generic, by reflection over the named public fields.
 */
public class MAVLinkMessage {
    private static final AtomicInteger nextSeq = new AtomicInteger();
    private static final Map<Class<?>, List<Slot>> layouts = new HashMap<>();

    public int msgid, sysid, compid, seq;
    private final int id, crcExtra;
    private final String layout;

    protected MAVLinkMessage(int msgid, int crcExtra, String layout) {
        this.msgid = this.id = msgid;
        this.crcExtra = crcExtra;
        this.layout = layout;
    }

    /** One field on the wire: element type and size, element count, the Java field or null. */
    private static class Slot {
        String type;
        int size, count;
        boolean array, ext;
        Field field;
    }

    /** The fields in wire order: base fields by element size, largest first (stable), then extensions. */
    private List<Slot> slots() {
        synchronized (layouts) {
            List<Slot> slots = layouts.get(getClass());
            if (slots != null) return slots;
            slots = new ArrayList<>();
            String[] parts = layout.split("\\|");
            for (int e = 0; e < parts.length; e++) {
                for (String d : parts[e].split(",")) {
                    String[] tn = d.trim().split(" ");
                    Slot s = new Slot();
                    int b = tn[0].indexOf('[');
                    s.array = b >= 0;
                    s.type = s.array ? tn[0].substring(0, b) : tn[0];
                    s.count = s.array ? Integer.parseInt(tn[0].substring(b + 1, tn[0].length() - 1)) : 1;
                    s.size = s.type.equals("char") ? 1 : s.type.equals("float") ? 4
                            : Integer.parseInt(s.type.replaceAll("\\D", "")) / 8;
                    s.ext = e > 0;
                    try {
                        Field f = getClass().getField(tn[1]);
                        if (f.getDeclaringClass() != MAVLinkMessage.class) s.field = f;
                    } catch (NoSuchFieldException ignored) {
                    }
                    slots.add(s);
                }
            }
            int base = 0;
            while (base < slots.size() && !slots.get(base).ext) base++;
            Collections.sort(slots.subList(0, base), (x, y) -> y.size - x.size);
            layouts.put(getClass(), slots);
            return slots;
        }
    }

    private int length(boolean withExtensions) {
        int n = 0;
        for (Slot s : slots()) if (withExtensions || !s.ext) n += s.size * s.count;
        return n;
    }

    /** Writes the fields (write) or reads them from b. Arrays are written at their declared length. */
    private void code(ByteBuffer b, boolean write) {
        try {
            for (Slot s : slots()) {
                if (s.field == null) {
                    b.position(b.position() + s.size * s.count);
                    continue;
                }
                Object v = s.field.get(this);
                if (!write && s.array) {
                    v = Array.newInstance(s.field.getType().getComponentType(), s.count);
                    s.field.set(this, v);
                }
                for (int i = 0; i < s.count; i++) {
                    if (write) {
                        put(b, s, !s.array ? v : v != null && i < Array.getLength(v) ? Array.get(v, i) : 0);
                    } else if (s.array) {
                        Array.set(v, i, get(b, s.type));
                    } else {
                        s.field.set(this, get(b, s.type));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ByteBuffer b, Slot s, Object o) {
        Number v = (Number) o;
        if (s.size == 1) b.put(v.byteValue());
        else if (s.size == 2) b.putShort(v.shortValue());
        else if (s.type.equals("float")) b.putFloat(v.floatValue());
        else if (s.size == 4) b.putInt(v.intValue());
        else b.putLong(v.longValue());
    }

    /** One value boxed as the Java type of its MAVLink type. */
    private static Object get(ByteBuffer b, String type) {
        switch (type) {
            case "uint8_t": return (short) (b.get() & 0xFF);
            case "int8_t": case "char": return b.get();
            case "uint16_t": return b.getShort() & 0xFFFF;
            case "int16_t": return b.getShort();
            case "uint32_t": return b.getInt() & 0xFFFFFFFFL;
            case "int32_t": return b.getInt();
            case "float": return b.getFloat();
            default: return b.getLong();
        }
    }

    /**
     * The whole frame: MAVLink 2 if the message has extension fields or an id above 255 (payload
     * trailing zeros cut, at least one byte kept), else MAVLink 1. The id is the class's own.
     */
    public MAVLinkPacket pack() {
        // The library's messages choose the version through an isMavlink2 flag. This stub has no
        // such flag, so a message without extensions and with an id up to 255 is always packed as
        // MAVLink 1.
        boolean v2 = id > 255 || length(true) != length(false);
        ByteBuffer p = ByteBuffer.allocate(length(true)).order(ByteOrder.LITTLE_ENDIAN);
        code(p, true);
        int n = v2 ? p.capacity() : length(false);
        while (v2 && n > 1 && p.get(n - 1) == 0) n--;
        byte s = (byte) nextSeq.getAndIncrement();
        byte[] h = v2
                ? new byte[]{(byte) 0xFD, (byte) n, 0, 0, s, (byte) sysid, (byte) compid,
                        (byte) id, (byte) (id >> 8), (byte) (id >> 16)}
                : new byte[]{(byte) 0xFE, (byte) n, s, (byte) sysid, (byte) compid, (byte) id};
        byte[] f = Arrays.copyOf(h, h.length + n + 2);
        System.arraycopy(p.array(), 0, f, h.length, n);
        int crc = crc(f, h.length + n, crcExtra);
        f[h.length + n] = (byte) crc;
        f[h.length + n + 1] = (byte) (crc >> 8);
        return new MAVLinkPacket(f);
    }

    /**
     * The typed message of one frame (0xFE or 0xFD at f[0]; bytes past the checksum, such as a
     * signature, are ignored), or null if it is too short, of an unknown id or has a bad CRC.
     */
    public static MAVLinkMessage decode(byte[] f) {
        if (f.length < 2 || (f[0] != (byte) 0xFE && f[0] != (byte) 0xFD)) return null;
        boolean v2 = f[0] == (byte) 0xFD;
        int h = v2 ? 10 : 6, n = f[1] & 0xFF;
        if (f.length < h + n + 2) return null;
        MAVLinkMessage m = create(v2 ? (f[7] & 0xFF) | (f[8] & 0xFF) << 8 | (f[9] & 0xFF) << 16 : f[5] & 0xFF);
        if (m == null || crc(f, h + n, m.crcExtra) != ((f[h + n] & 0xFF) | (f[h + n + 1] & 0xFF) << 8)) return null;
        int o = v2 ? 4 : 2;
        m.seq = f[o] & 0xFF;
        m.sysid = f[o + 1] & 0xFF;
        m.compid = f[o + 2] & 0xFF;
        byte[] p = Arrays.copyOfRange(f, h, h + Math.max(n, m.length(true)));
        Arrays.fill(p, n, p.length, (byte) 0);
        m.code(ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN), false);
        return m;
    }

    /** X.25 CRC (CRC-16/MCRF4XX) of f[1..end) followed by the CRC_EXTRA byte. */
    private static int crc(byte[] f, int end, int extra) {
        int crc = 0xFFFF;
        for (int i = 1; i <= end; i++) {
            int t = ((i == end ? extra : f[i]) ^ crc) & 0xFF;
            t = (t ^ (t << 4)) & 0xFF;
            crc = ((crc >> 8) ^ (t << 8) ^ (t << 3) ^ (t >> 4)) & 0xFFFF;
        }
        return crc;
    }

    private static MAVLinkMessage create(int id) {
        switch (id) {
            case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT: return new msg_heartbeat();
            case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS: return new msg_sys_status();
            case msg_set_mode.MAVLINK_MSG_ID_SET_MODE: return new msg_set_mode();
            case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ: return new msg_param_request_read();
            case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE: return new msg_param_value();
            case msg_param_set.MAVLINK_MSG_ID_PARAM_SET: return new msg_param_set();
            case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT: return new msg_gps_raw_int();
            case msg_scaled_pressure.MAVLINK_MSG_ID_SCALED_PRESSURE: return new msg_scaled_pressure();
            case msg_attitude.MAVLINK_MSG_ID_ATTITUDE: return new msg_attitude();
            case msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT: return new msg_global_position_int();
            case msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW: return new msg_servo_output_raw();
            case msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM: return new msg_mission_item();
            case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST: return new msg_mission_request();
            case msg_mission_request_list.MAVLINK_MSG_ID_MISSION_REQUEST_LIST: return new msg_mission_request_list();
            case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT: return new msg_mission_count();
            case msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK: return new msg_mission_ack();
            case msg_mission_request_int.MAVLINK_MSG_ID_MISSION_REQUEST_INT: return new msg_mission_request_int();
            case msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS: return new msg_rc_channels();
            case msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM: return new msg_request_data_stream();
            case msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT: return new msg_mission_item_int();
            case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD: return new msg_vfr_hud();
            case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG: return new msg_command_long();
            case msg_set_position_target_global_int.MAVLINK_MSG_ID_SET_POSITION_TARGET_GLOBAL_INT:
                return new msg_set_position_target_global_int();
            case msg_optical_flow.MAVLINK_MSG_ID_OPTICAL_FLOW: return new msg_optical_flow();
            case msg_gps2_raw.MAVLINK_MSG_ID_GPS2_RAW: return new msg_gps2_raw();
            case msg_power_status.MAVLINK_MSG_ID_POWER_STATUS: return new msg_power_status();
            case msg_distance_sensor.MAVLINK_MSG_ID_DISTANCE_SENSOR: return new msg_distance_sensor();
            case msg_battery_status.MAVLINK_MSG_ID_BATTERY_STATUS: return new msg_battery_status();
            case msg_autopilot_version.MAVLINK_MSG_ID_AUTOPILOT_VERSION: return new msg_autopilot_version();
            case msg_landing_target.MAVLINK_MSG_ID_LANDING_TARGET: return new msg_landing_target();
            case msg_data16.MAVLINK_MSG_ID_DATA16: return new msg_data16();
            case msg_rangefinder.MAVLINK_MSG_ID_RANGEFINDER: return new msg_rangefinder();
            case msg_ekf_status_report.MAVLINK_MSG_ID_EKF_STATUS_REPORT: return new msg_ekf_status_report();
            case msg_gps_rtcm_data.MAVLINK_MSG_ID_GPS_RTCM_DATA: return new msg_gps_rtcm_data();
            case msg_high_latency.MAVLINK_MSG_ID_HIGH_LATENCY: return new msg_high_latency();
            case msg_high_latency2.MAVLINK_MSG_ID_HIGH_LATENCY2: return new msg_high_latency2();
            case msg_named_value_float.MAVLINK_MSG_ID_NAMED_VALUE_FLOAT: return new msg_named_value_float();
            case msg_statustext.MAVLINK_MSG_ID_STATUSTEXT: return new msg_statustext();
            case msg_obstacle_distance.MAVLINK_MSG_ID_OBSTACLE_DISTANCE: return new msg_obstacle_distance();
            case msg_esc_telemetry_1_to_4.MAVLINK_MSG_ID_ESC_TELEMETRY_1_TO_4: return new msg_esc_telemetry_1_to_4();
            case msg_esc_telemetry_5_to_8.MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8: return new msg_esc_telemetry_5_to_8();
            case msg_esc_telemetry_9_to_12.MAVLINK_MSG_ID_ESC_TELEMETRY_9_TO_12: return new msg_esc_telemetry_9_to_12();
            // Any id not listed gives null, so decode and ExtendedParser reject its frames. The
            // library instead has a class for every message of its dialects.
            default: return null;
        }
    }

    /** The MAVLink name, e.g. MISSION_ACK. */
    public String name() {
        return getClass().getSimpleName().substring(4).toUpperCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name()).append(" sysid:").append(sysid).append(" compid:").append(compid);
        try {
            for (Slot s : slots()) {
                if (s.field == null) continue;
                Object v = s.field.get(this);
                sb.append(' ').append(s.field.getName()).append(':');
                if (!s.array || v == null) sb.append(v);
                else for (int i = 0; i < Array.getLength(v); i++) sb.append(i == 0 ? "[" : ",").append(Array.get(v, i));
                if (s.array && v != null) sb.append(']');
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
