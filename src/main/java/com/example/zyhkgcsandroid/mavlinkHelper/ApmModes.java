package com.example.zyhkgcsandroid.mavlinkHelper;

/**
 * ArduPilot flight modes: the name shown and the custom_mode number of HEARTBEAT and SET_MODE.
 * MAV_TYPE 1 (fixed wing) uses the Plane numbers and every other type the Copter numbers, so
 * custom_mode 5 is "Loiter" on a copter and "FBWA" on a plane. Names match case-insensitively.
 */
public enum ApmModes {
    STABILIZE("Stabilize", 0, false), ACRO("Acro", 1, false), ALT_HOLD("Alt Hold", 2, false),
    AUTO("Auto", 3, false), GUIDED("Guided", 4, false), LOITER("Loiter", 5, false), RTL("RTL", 6, false),
    CIRCLE("Circle", 7, false), LAND("Land", 9, false), DRIFT("Drift", 11, false), SPORT("Sport", 13, false),
    FLIP("Flip", 14, false), AUTOTUNE("AutoTune", 15, false), POSHOLD("PosHold", 16, false),
    BRAKE("Brake", 17, false), THROW("Throw", 18, false), AVOID_ADSB("Avoid_ADSB", 19, false),
    GUIDED_NOGPS("Guided_NoGPS", 20, false), SMART_RTL("Smart_RTL", 21, false),
    FLOWHOLD("FlowHold", 22, false), FOLLOW("Follow", 23, false), ZIGZAG("ZigZag", 24, false),
    SYSTEMID("SystemID", 25, false), AUTOROTATE("Heli_Autorotate", 26, false), AUTO_RTL("Auto RTL", 27, false),

    P_MANUAL("Manual", 0, true), P_CIRCLE("Circle", 1, true), P_STABILIZE("Stabilize", 2, true),
    P_TRAINING("Training", 3, true), P_ACRO("Acro", 4, true), P_FBWA("FBWA", 5, true), P_FBWB("FBWB", 6, true),
    P_CRUISE("Cruise", 7, true), P_AUTOTUNE("AutoTune", 8, true), P_AUTO("Auto", 10, true), P_RTL("RTL", 11, true),
    P_LOITER("Loiter", 12, true), P_TAKEOFF("Takeoff", 13, true), P_AVOID_ADSB("Avoid_ADSB", 14, true),
    P_GUIDED("Guided", 15, true), P_QSTABILIZE("QStabilize", 17, true), P_QHOVER("QHover", 18, true),
    P_QLOITER("QLoiter", 19, true), P_QLAND("QLand", 20, true), P_QRTL("QRTL", 21, true),
    P_QAUTOTUNE("QAutotune", 22, true), P_QACRO("QAcro", 23, true), P_THERMAL("Thermal", 24, true),
    P_LOITER_QLAND("Loiter to QLand", 25, true),

    /**
     * What getMode(long, short) returns for a custom_mode missing above (a PX4 vehicle, say), so
     * the heartbeat is still handled.
     */
    UNKNOWN("Unknown", -1, false);

    private final String modeName;
    private final long number;
    private final boolean plane;

    ApmModes(String modeName, long number, boolean plane) {
        this.modeName = modeName;
        this.number = number;
        this.plane = plane;
    }

    public String getName() {
        return modeName;
    }

    public long getNumber() {
        return number;
    }

    /**
     * The mode with this name for the vehicle type, or null if it has none.
     */
    public static ApmModes getMode(String name, short type) {
        for (ApmModes mode : values()) {
            if (mode.plane == (type == 1) && mode.modeName.equalsIgnoreCase(name)) return mode;
        }
        return null;
    }

    /**
     * The mode with this custom_mode for the vehicle type, or UNKNOWN.
     */
    public static ApmModes getMode(long customMode, short type) {
        for (ApmModes mode : values()) {
            if (mode.plane == (type == 1) && mode.number == customMode) return mode;
        }
        return UNKNOWN;
    }
}
