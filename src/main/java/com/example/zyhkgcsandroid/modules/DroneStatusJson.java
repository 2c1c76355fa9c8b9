/*
 * Gson model for a drone status message. It holds a protocol version and a type string around a
 * data object with identity, arm state, battery, flight mode, heights, speeds, a location and an
 * attitude. The long constructors build the nested Data, Location and Attitude from flat
 * arguments, and toJson writes the whole tree. The SerializedName keys, not the Java field names,
 * are what readers of the JSON see.
 */
package com.example.zyhkgcsandroid.modules;

import com.example.zyhkgcsandroid.Utilities.MathHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 无人机状态JSON数据模型类
 */
public class DroneStatusJson {

    @SerializedName("protocol_version")
    private String protocolVersion;

    @SerializedName("type")
    private String type;

    @SerializedName("data")
    private Data data;

    public DroneStatusJson(String protocolVersion, String type, Data data) {
        this.protocolVersion = protocolVersion;
        this.type = type;
        this.data = data;
    }

    /**
     * Latitude and longitude become a Location, and heading, pitch and roll an Attitude, which
     * runs each angle through the MathHelper call. The other arguments go to Data in order.
     */
    public DroneStatusJson(String protocolVersion, String type, String last_updated, String id, String droneType, boolean armed, String status, int battery, String flightMode, int real_height, int altitude, double latitude, double longitude, int throttle, int groundSpeed, int airSpeed, float heading, float pitch, float roll, String streaming) {
        this.protocolVersion = protocolVersion;
        this.type = type;
        this.data = new Data(
                last_updated,
                id,
                droneType,
                armed,
                status,
                battery,
                flightMode,
                real_height,
                altitude,
                new Location(latitude, longitude),
                throttle,
                groundSpeed,
                airSpeed,
                new Attitude(heading, pitch, roll),
                streaming // 视频流状态
        );
    }

    public DroneStatusJson(String protocolVersion, String type, String last_updated, String id, String status, int battery, String flightMode, int real_height, int altitude, double latitude, double longitude, int throttle, int groundSpeed, int airSpeed, float heading, float pitch, float roll, String streaming) {
        // Delegates with droneType null and armed false, so the JSON always carries armed as
        // false. Under Gson's default settings droneType is left out.
        this(protocolVersion, type, last_updated, id, null, false, status, battery, flightMode, real_height, altitude, latitude, longitude, throttle, groundSpeed, airSpeed, heading, pitch, roll, streaming);
    }

    /**
     * 转换为JSON字符串
     * @return JSON字符串
     */
    public String toJson() {
        // A fresh default Gson on every call skips null fields such as streaming or droneType. It
        // also throws if latitude or longitude is NaN or infinite.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * All fields are set only by a constructor and none has a setter, so an instance is fixed once
     * built.
     */
    public static class Data {
        @SerializedName("last_updated")
        private String lastUpdated;

        @SerializedName("id")
        private String id;

        @SerializedName("droneType")
        private String droneType;

        @SerializedName("armed")
        private boolean armed;

        @SerializedName("status")
        private String status;

        @SerializedName("battery")
        private int battery;

        @SerializedName("flightMode")
        private String flightMode;

        /**
         * Heights, speeds, battery and throttle are ints, so callers must pass whole numbers
         * already converted to the units they want in the JSON.
         */
        @SerializedName("real_height")
        private int realHeight;

        @SerializedName("altitude")
        private int altitude;

        @SerializedName("location")
        private Location location;

        @SerializedName("throttle")
        private int throttle;

        @SerializedName("groundSpeed")
        private int groundSpeed;

        @SerializedName("airSpeed")
        private int airSpeed;

        @SerializedName("attitude")
        private Attitude attitude;

        @SerializedName("streaming")
        private String streaming;

        public Data(String lastUpdated, String id, String droneType, boolean armed, String status, int battery, String flightMode, int realHeight, int altitude, Location location, int throttle, int groundSpeed, int airSpeed, Attitude attitude, String streaming) {
            this.lastUpdated = lastUpdated;
            this.id = id;
            this.droneType = droneType;
            this.armed = armed;
            this.status = status;
            this.battery = battery;
            this.flightMode = flightMode;
            this.realHeight = realHeight;
            this.altitude = altitude;
            this.location = location;
            this.throttle = throttle;
            this.groundSpeed = groundSpeed;
            this.airSpeed = airSpeed;
            this.attitude = attitude;
            this.streaming = streaming;
        }

        public Data(String lastUpdated, String id, String status, int battery, String flightMode, int realHeight, int altitude, Location location, int throttle, int groundSpeed, int airSpeed, Attitude attitude, String streaming) {
            // Same defaults as the outer short constructor: droneType null and armed false.
            this(lastUpdated, id, null, false, status, battery, flightMode, realHeight, altitude, location, throttle, groundSpeed, airSpeed, attitude, streaming);
        }
    }

    public static class Location {
        /**
         * Coordinates are stored as given, with no rounding, unlike the attitude angles.
         */
        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class Attitude {
        @SerializedName("heading")
        private float heading;

        @SerializedName("pitch")
        private float pitch;

        @SerializedName("roll")
        private float roll;

        public Attitude(float heading, float pitch, float roll) {
            // Each angle is stored as MathHelper.roundToTwoDecimalPlaces returns it, so the JSON
            // shows that result, not the raw float.
            this.heading = MathHelper.roundToTwoDecimalPlaces(heading);
            this.pitch = MathHelper.roundToTwoDecimalPlaces(pitch);
            this.roll = MathHelper.roundToTwoDecimalPlaces(roll);
        }
    }
}
