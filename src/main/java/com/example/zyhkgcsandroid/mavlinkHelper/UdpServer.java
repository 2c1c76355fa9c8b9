/*
 * UDP link whose mode comes from the connection string. A host:port string makes it a client that
 * sends to that fixed target; anything else makes it a server that replies to whoever last sent a
 * datagram. StartService binds a local socket and starts a receive thread feeding ParseByteArray,
 * plus a once-a-second heartbeat thread in client mode. Write queues sends on a pool to the shared
 * ipaddress/tport target, and StopService closes the socket, interrupts both threads and shuts the
 * pool.
 */
package com.example.zyhkgcsandroid.mavlinkHelper;

import android.app.Activity;
import android.util.Log;

import com.MAVLink.minimal.msg_heartbeat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UdpServer extends CommonLinkBase implements ICommonLink {

    DatagramSocket socket;

    private Thread clientThread;
    private Thread knockThread;
    private volatile boolean running = false;
    private static final int POOL_SIZE = 5;
    /**
     * Sized at five threads per available processor, e.g. 4 cores give 20; it only runs Write's
     * sends.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * POOL_SIZE);

    /**
     * 目标IP
     */
    InetAddress ipaddress;

    /**
     * 目标端口
     */
    int tport;

    /** UDP_Client 模式（true：连接到指定服务器；false：本地UDP服务端等待客户端）*/
    private volatile boolean isClientMode = false;

    @Override
    public void StartService(Activity activity, String portName, int port) throws IOException {
        isClientMode = false;
        running = true;

        // ==================== 1. 解析连接字符串 ====================
        String targetAddrStr = null;
        // Any string containing a colon, such as host:port, selects client mode; null or a
        // colon-free string keeps server mode.
        if (portName != null && portName.contains(":") && !portName.isEmpty()) {
            isClientMode = true;
            targetAddrStr = portName;
        }

        // ==================== 2. 创建 DatagramSocket ====================
        socket = null;
        try {
            DatagramSocket ds = new DatagramSocket(null);
            ds.setReuseAddress(true);
            // The socket is created unbound so the reuse option can be set before bind; it then
            // listens on all local addresses at the given port.
            ds.bind(new InetSocketAddress(port));
            socket = ds;
            Log.i("UDP", "UDP Socket 创建并绑定成功，本地端口: " + socket.getLocalPort());
        } catch (Exception e) {
            Log.e("UDP", "创建 socket 失败: " + e.getMessage());
            socket = null;
        }

        if (socket == null) {
            // On bind failure no thread starts and isOpen stays false.
            return;
        }

        // ==================== 3. 启动 UDP 接收线程（主动/被动模式共用）====================
        final String serverAddressStr = targetAddrStr;
        clientThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // === 主动模式专属：设置目标地址 + 发送一次敲门包 ===
                if (isClientMode && serverAddressStr != null) {
                    // The limit of 2 splits at the first colon only. A non-numeric port throws and
                    // is only logged, leaving ipaddress as it was, so sends are skipped while it
                    // is null.
                    String[] addr = serverAddressStr.split(":", 2);
                    if (addr.length == 2) {
                        try {
                            InetAddress serverIp = InetAddress.getByName(addr[0].trim());
                            int serverPort = Integer.parseInt(addr[1].trim());

                            ipaddress = serverIp;
                            tport = serverPort;

                            Log.i("UDP", "UDPCI 已解析 → 目标: " + serverIp.getHostAddress() + ":" + serverPort
                                    + "，本地端口: " + socket.getLocalPort());

                            // 立即发送一次空的敲门包
                            byte[] knock = new byte[0];
                            // Zero-length datagram: no MAVLink data, it only goes out to the
                            // target from this socket's local port.
                            DatagramPacket p = new DatagramPacket(knock, 0, ipaddress, tport);
                            socket.send(p);
                            Log.i("UDP", "UDPCI 敲门包已发送");
                        } catch (Exception e) {
                            Log.e("UDP", "UDPCI 解析或敲门失败: " + e.getMessage());
                        }
                    }
                }

                // A datagram longer than 280 bytes is truncated by receive; the same buffer and
                // packet are reused every time.
                byte[] buffer = new byte[280];
                DatagramPacket dp = new DatagramPacket(buffer, buffer.length);

                while (running && !socket.isClosed()) {
                    try {
                        socket.receive(dp);

                        // 被动模式才使用发送者地址（回复模式）
                        if (!isClientMode) {
                            ipaddress = dp.getAddress();
                            tport = dp.getPort();
                        }

                        int length = dp.getLength();
                        if (length > 0) {
                            ParseByteArray(buffer, 0, length);
                        }
                    } catch (IOException e) {
                        // Closing the socket in StopService makes receive throw; this check keeps
                        // that expected exit quiet.
                        if (running && !socket.isClosed()) e.printStackTrace();
                    }
                }
            }
        });
        clientThread.setName("Udp client thread");
        clientThread.start();

        // ==================== 4. 主动模式 + UDPCI：启动心跳线程 ====================
        if (isClientMode) {
            knockThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The 200 ms pause lets the receive thread set the target first; while
                    // ipaddress is null a round only sleeps.
                    try { Thread.sleep(200); } catch (InterruptedException ignored) {}
                    while (running && !socket.isClosed()) {
                        try {
                            if (ipaddress != null) {
                                // 构建 HEARTBEAT
                                msg_heartbeat hb = new msg_heartbeat();
                                hb.type = 6; // MAV_TYPE_GCS
                                hb.autopilot = 8; // MAV_AUTOPILOT_INVALID
                                hb.sysid = 255;
                                hb.compid = 190;

                                byte[] payload = hb.pack().encodePacket();
                                DatagramPacket p = new DatagramPacket(payload, payload.length, ipaddress, tport);
                                socket.send(p);

                                Log.d("UDP", "UDPCI 心跳已发送 → " + ipaddress.getHostAddress() + ":" + tport);
                            }
                        } catch (Exception e) {
                            if (running && !socket.isClosed()) {
                                Log.e("UDP", "UDPCI 心跳发送失败: " + e.getMessage());
                            }
                        }
                        // One heartbeat per second; an interrupt from StopService ends the loop
                        // here.
                        try { Thread.sleep(1000); } catch (InterruptedException ignored) { break; }
                    }
                }
            });
            knockThread.setName("Udp UDPCI knock thread");
            knockThread.start();
        }
    }

    @Override
    public void StopService() {
        super.StopService();
        // Cleared before closing so both threads treat the resulting exceptions as shutdown, not
        // errors.
        running = false;
        if (socket == null) {
            return;
        }
        if (isOpen()) {
            socket.close();
        }
        Thread clientThread = this.clientThread;
        if (clientThread != null) {
            // Wakes the heartbeat thread from its sleep; the receive thread exits once the closed
            // socket makes receive throw.
            clientThread.interrupt();
        }
        Thread knockThread = this.knockThread;
        if (knockThread != null) {
            knockThread.interrupt();
        }
        isClientMode = false;
        // The link is not started again: MainActivity opens a new one, so the pool's threads end.
        mThreadPool.shutdown();
    }

    @Override
    public void Write(byte[] message) throws IOException {
        // After StopService the pool takes no more sends.
        if (mThreadPool.isShutdown()) return;
        if (ipaddress == null) {
            Log.w("UDP:send:", "目标地址未就绪，丢弃数据包");
            return;
        }
        // The packet captures the target at call time, so a later change of ipaddress does not
        // redirect it; send failures on the pool are only logged.
        final DatagramPacket packet = new DatagramPacket(message, message.length, ipaddress, tport);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null && !socket.isClosed()) {
                        socket.send(packet);
                    }
                } catch (IOException e) {
                    Log.e("UDP:send:", e.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isOpen() {
        // One read of the field serves both checks.
        DatagramSocket socket = this.socket;
        return socket != null && !socket.isClosed();
    }

}
