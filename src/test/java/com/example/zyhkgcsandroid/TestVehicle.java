package com.example.zyhkgcsandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MAVLink.ExtendedParser;
import com.MAVLink.MAVLinkPacket;
import com.MAVLink.Messages.MAVLinkMessage;
import com.MAVLink.common.msg_mission_request;
import com.MAVLink.minimal.msg_heartbeat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** A MAVLink vehicle (sysid 1, compid 1) on loopback UDP: sends frames to the app and keeps what the app sends. */
public class TestVehicle implements AutoCloseable {
    public final List<MAVLinkMessage> received = new CopyOnWriteArrayList<>();
    /** Every frame sent to the app, in order. */
    public final java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
    /** Called on the vehicle's receive thread for every message from the app. */
    public volatile java.util.function.Consumer<MAVLinkMessage> onMessage = m -> { };
    final DatagramSocket socket;
    final int appPort;
    private volatile boolean running = true;

    public TestVehicle(int appPort) throws IOException {
        this.appPort = appPort;
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(100);
        Thread reader = new Thread(() -> {
            ExtendedParser parser = new ExtendedParser();
            byte[] buf = new byte[512];
            while (running) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(p);
                } catch (IOException e) {
                    continue;
                }
                MAVLinkPacket packet = parser.parsePacket(buf, 0, p.getLength());
                if (packet == null) continue;
                MAVLinkMessage m = packet.unpack();
                received.add(m);
                onMessage.accept(m);
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** A free UDP port on this machine for the app to listen on. */
    public static int freePort() throws IOException {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    public void send(MAVLinkMessage m) {
        m.sysid = 1;
        m.compid = 1;
        sendRaw(m.pack().encodePacket());
    }

    public void sendRaw(byte[] frame) {
        try {
            socket.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), appPort));
            sent.write(frame, 0, frame.length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Asks the app for the mission item with that sequence number, as a vehicle does during an upload. */
    public void requestMissionItem(int seq) {
        msg_mission_request r = new msg_mission_request();
        r.seq = seq;
        r.target_system = 255;
        send(r);
    }

    /** An ArduCopter heartbeat in the given custom mode. */
    public void heartbeat(long customMode, boolean armed) {
        msg_heartbeat hb = new msg_heartbeat();
        hb.type = 2;
        hb.autopilot = 3;
        hb.base_mode = (short) (armed ? 0x81 : 0x01);
        hb.custom_mode = customMode;
        hb.system_status = 4;
        send(hb);
    }

    @SuppressWarnings("unchecked")
    public <T extends MAVLinkMessage> List<T> all(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (MAVLinkMessage m : received) if (type.isInstance(m)) list.add((T) m);
        return list;
    }

    /** Waits for a message of that type from the app that matches. */
    public <T extends MAVLinkMessage> T await(Class<T> type, Predicate<T> match) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (T m : all(type)) if (match.test(m)) { found[0] = m; return true; }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        running = false;
        socket.close();
    }
}
