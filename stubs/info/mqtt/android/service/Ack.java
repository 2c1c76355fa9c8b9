// Stand-in for info.mqtt.android.service.Ack (the Android MQTT service library is not served by any registry here).
package info.mqtt.android.service;

public enum Ack {
    AUTO_ACK
}
