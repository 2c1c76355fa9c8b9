/*
 * Wraps one MQTT Android client for a fixed TLS broker: connecting, subscribing to one topic once
 * connected, publishing text payloads and disconnecting. connect issues an asynchronous request
 * and registers callbacks. isConnected is a plain flag set from those callbacks and from
 * disconnect, so it reflects the last event seen rather than querying the client. Arriving
 * messages are only logged.
 */
package com.example.zyhkgcsandroid.Utilities;

import android.content.Context;
import android.util.Log;

import info.mqtt.android.service.Ack;
import info.mqtt.android.service.MqttAndroidClient;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttService {
    private static final String TAG = "MqttService";

    private static final String BROKER_URL = "ssl://mqtt-broker.example:8883"; // MQTT Broker address
    private static final String TOPIC = "your/topic";
    /**
     * Generated once when the class loads, so every instance in a process uses the same client id.
     */
    private static final String CLIENT_ID = MqttClient.generateClientId();

    /**
     * Read only inside connect, so it must be set before connect to change the socket used.
     */
    public Boolean isSSLConnection = true;
    private MqttAndroidClient mqttAndroidClient;
    private boolean isConnected = false;

    public MqttService(Context context) {
        // The client is only constructed here; no network activity happens until connect.
        mqttAndroidClient = new MqttAndroidClient(context, BROKER_URL, CLIENT_ID,
                Ack.AUTO_ACK, new MemoryPersistence(), false, 0);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void connect(String username, String password) {
        MqttConnectOptions options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions from earlier connections, so
        // onSuccess subscribes again on each connect.
        options.setCleanSession(true);
        options.setUserName(username);
        // password must not be null, since toCharArray would throw before any connection attempt.
        options.setPassword(password.toCharArray());

        if(isSSLConnection)
        {
            options.setSocketFactory(getSSLSocketFactory());
        }


        mqttAndroidClient.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "Connected to broker");
                isConnected = true;
                // Subscribing waits for a successful connect, so it never runs while the client is
                // unconnected.
                subscribeToTopic(TOPIC);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.e(TAG, "Failed to connect to broker", exception);
                isConnected = false;
                Log.e(TAG, "Reason: " + exception.getCause());
                Log.e(TAG, "Message: " + exception.getMessage());
            }
        });

        // Registered after the connect request is issued; it clears isConnected when the link
        // drops and logs each arrived message.
        mqttAndroidClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                Log.e(TAG, "Connection lost", cause);
                isConnected = false;
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                Log.d(TAG, "Message arrived: " + message.toString());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                // Message delivery complete
            }
        });
    }

    private void subscribeToTopic(String topic) {
        // QoS 1 asks for at-least-once delivery, so the same message may arrive more than once.
        mqttAndroidClient.subscribe(topic, 1, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "Subscribed to topic: " + topic);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.e(TAG, "Failed to subscribe to topic: " + topic, exception);
            }
        });
    }

    public void publishMessage(String topic, String payload) {
        MqttMessage message = new MqttMessage();
        // getBytes uses the platform default charset, and no QoS is set, so MqttMessage's default
        // applies.
        message.setPayload(payload.getBytes());
        mqttAndroidClient.publish(topic, message);
    }

    public void disconnect() {
        mqttAndroidClient.disconnect();
        // The flag is cleared at once, without waiting for the disconnect to complete.
        isConnected = false;
        Log.d(TAG, "Disconnected from broker");
    }

    private SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use platform
            // defaults, so the broker certificate is checked against the system trust store.
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "Error creating SSL Socket Factory", e);
            // On failure null is returned, and connect passes that null to setSocketFactory
            // unchanged.
            return null;
        }
    }


}
