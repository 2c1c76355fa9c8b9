/*
 * Builds a DroneStatusJson from every constructor field and compares toJson with the expected
 * document as parsed JSON trees. Key order and spacing therefore do not matter, while names,
 * nesting, types and values do.
 */
package com.example.zyhkgcsandroid.modules;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.Test;

/** toJson writes the @SerializedName keys, with the attitude angles at two decimal places. */
public class DroneStatusJsonTest {
    @Test
    public void writesTheNamedKeysAndRoundsAttitude() {
        // The attitude floats test rounding: 12.345f must come out as 12.35 and -1.005f as -1.01,
        // while 0.1f stays 0.1.
        DroneStatusJson status = new DroneStatusJson("1.0", "status", "2024-05-01T10:00:00Z", "UAV1", "quad",
                true, "flying", 80, "GUIDED", 30, 120, 22.5123456, 114.1234567, 40, 5, 6,
                12.345f, -1.005f, 0.1f, "on");

        String expected = "{\"protocol_version\":\"1.0\",\"type\":\"status\",\"data\":{"
                + "\"last_updated\":\"2024-05-01T10:00:00Z\",\"id\":\"UAV1\",\"droneType\":\"quad\",\"armed\":true,"
                + "\"status\":\"flying\",\"battery\":80,\"flightMode\":\"GUIDED\",\"real_height\":30,\"altitude\":120,"
                + "\"location\":{\"latitude\":22.5123456,\"longitude\":114.1234567},"
                + "\"throttle\":40,\"groundSpeed\":5,\"airSpeed\":6,"
                + "\"attitude\":{\"heading\":12.35,\"pitch\":-1.01,\"roll\":0.1},\"streaming\":\"on\"}}";
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(status.toJson()));
    }
}
