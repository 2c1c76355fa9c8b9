// Stand-in for info.mqtt.android.service.MqttAndroidClient: hands every call on to paho's MqttAsyncClient.
package info.mqtt.android.service;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";

    private final MqttAsyncClient client;

    /** The last two arguments are accepted and not used. Paho's callbacks run on its own threads. */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ackType,
                             MqttClientPersistence persistence, boolean unusedFlag, int unusedValue) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, persistence);
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A failure to start connecting goes to the listener's onFailure with a null token. */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) {
        try {
            return client.connect(options, userContext, callback);
        } catch (MqttException e) {
            callback.onFailure(null, e);
            return null;
        }
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    /** A failure to send the request goes to the listener's onFailure with a null token. */
    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) {
        try {
            return client.subscribe(topic, qos, userContext, callback);
        } catch (MqttException e) {
            callback.onFailure(null, e);
            return null;
        }
    }

    /** Logs a failure (for example when not connected) and returns null. */
    public IMqttDeliveryToken publish(String topic, MqttMessage message) {
        try {
            return client.publish(topic, message);
        } catch (MqttException e) {
            Log.e(TAG, "publish failed", e);
            return null;
        }
    }

    /** Logs a failure (for example when not connected) and returns null. */
    public IMqttToken disconnect() {
        try {
            return client.disconnect();
        } catch (MqttException e) {
            Log.e(TAG, "disconnect failed", e);
            return null;
        }
    }
}
