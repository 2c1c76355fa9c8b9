/*
 * A small RTSP client that opens a TCP control connection, runs OPTIONS, DESCRIBE, SETUP and PLAY,
 * and then hands each received RTP packet to an RtspListener. start launches one worker thread
 * that does the handshake and then either reads '$'-framed interleaved data from the TCP stream
 * itself, or starts a UDP receiver and a consumer thread and stays in a GET_PARAMETER keep-alive
 * loop. The UDP receiver copies datagrams into pooled nodes on a bounded queue, and the consumer
 * drains that queue into the listener. A watchdog thread watches the shared packet counter and
 * last-packet time and closes the sockets when data stalls or never arrives. Closing the sockets
 * makes the worker's blocking reads fail, so the session always ends in the worker's finally block
 * with onDisconnected.
 */
package com.example.zyhkgcsandroid.video;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 极简有状态 RTSP 客户端连接机
 * 支持 UDP (DatagramSocket) 与 TCP 隧道/Interleaved (RTP over RTSP) 自动协商切换
 */
public class RtspConnection {
    private static final String TAG = "RtspConnection";

    /**
     * onConnected, onError, onDisconnected and interleaved-TCP packets are called on the worker
     * thread; UDP packets arrive on the consumer thread. The parameter sets given to onConnected
     * are whatever the SDP carried, and each may be null.
     */
    public interface RtspListener {
        void onConnected(RtpParser.CodecType codec, byte[] sps, byte[] pps, byte[] vps);
        void onRtpPacket(byte[] data, int offset, int length);
        void onDisconnected();
        void onError(String error);
    }

    /**
     * A reusable holder for one UDP datagram; its 2048 bytes match the receiver's buffer, so any
     * length the receiver reports fits.
     */
    private static class RtpPacketData {
        final byte[] buffer = new byte[2048];
        int length = 0;
    }

    private final String rtspUrl;
    private final boolean preferTcp;
    private final RtspListener listener;

    /**
     * Every loop polls this flag, and the worker reports onError only while it is still set, so
     * read failures caused by stop closing the sockets are not reported as errors.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * The count and the time are written by the UDP receiver or the TCP loop and read by the
     * watchdog and the UDP keep-alive loop; together they separate "no data yet" from "data
     * stopped".
     */
    private final AtomicLong rtpPacketCount = new AtomicLong(0);
    private final AtomicLong lastPacketTimestamp = new AtomicLong(0);

    private Thread workerThread;
    private Thread udpReceiverThread;
    private Thread rtpConsumerThread;
    private Thread watchdogThread;

    // 网络套接字
    private Socket tcpSocket;
    private DatagramSocket rtpUdpSocket;
    private DatagramSocket rtcpUdpSocket;
    private InputStream inputStream;
    private OutputStream outputStream;

    // RTSP 会话信息
    private int cseq = 1;
    /**
     * Holds the SETUP Session value with any ";parameters" removed; while it is null, PLAY and
     * GET_PARAMETER are sent without a Session header and no keep-alive is sent.
     */
    private String sessionId = null;
    private String trackUrl = null;
    /**
     * Stays -1 unless the SETUP Transport header carries server_port; the UDP hole punch is sent
     * only when this is positive.
     */
    private int serverRtpPort = -1;
    private RtpParser.CodecType codecType = RtpParser.CodecType.H264;
    private byte[] sdpSps = null;
    private byte[] sdpPps = null;
    private byte[] sdpVps = null;

    /**
     * Starts as preferTcp. runRtspFlow turns it on when the UDP ports cannot be bound or the UDP
     * SETUP is rejected, and after PLAY it selects the receive path.
     */
    private boolean useTcpInterleaved = false;

    /**
     * The queue and the pool both size to 1200, and the constructor fills the pool, so the
     * receiver allocates a new node only when the pool has run dry.
     */
    private final ArrayBlockingQueue<RtpPacketData> rtpQueue = new ArrayBlockingQueue<>(1200);
    private final ConcurrentLinkedQueue<RtpPacketData> packetPool = new ConcurrentLinkedQueue<>();

    public RtspConnection(String rtspUrl, boolean preferTcp, RtspListener listener) {
        this.rtspUrl = rtspUrl;
        this.preferTcp = preferTcp;
        this.useTcpInterleaved = preferTcp;
        this.listener = listener;
        for (int i = 0; i < 1200; i++) {
            packetPool.offer(new RtpPacketData());
        }
    }

    /**
     * 启动 RTSP 协议流
     */
    public void start() {
        // getAndSet makes a second start while running a no-op; the counter and queue are reset
        // before the worker thread begins.
        if (isRunning.getAndSet(true)) {
            return;
        }
        rtpPacketCount.set(0);
        rtpQueue.clear();

        workerThread = new Thread(this::runRtspFlow, "RTSP-Client-Worker");
        workerThread.start();
    }

    /**
     * 停止会话，直接切断 Socket 以解除底层阻塞
     */
    public void stop() {
        // Does nothing when not running. Closing the sockets first is what wakes the threads
        // blocked in socket reads, because an interrupt alone does not end a blocking socket read.
        if (!isRunning.getAndSet(false)) {
            return;
        }

        closeSockets();

        if (workerThread != null) {
            workerThread.interrupt();
            // The worker is awaited (up to 1 s), so its finally block cannot close the sockets of
            // a session started right after, nor report onDisconnected during it.
            try {
                workerThread.join(1000);
            } catch (InterruptedException ignored) {}
            workerThread = null;
        }
        // These threads are not joined; each exits at its next isRunning check or when its socket
        // is found closed.
        if (udpReceiverThread != null) {
            udpReceiverThread.interrupt();
            udpReceiverThread = null;
        }
        if (rtpConsumerThread != null) {
            rtpConsumerThread.interrupt();
            rtpConsumerThread = null;
        }
        if (watchdogThread != null) {
            watchdogThread.interrupt();
            watchdogThread = null;
        }
        rtpQueue.clear();
    }

    /**
     * Runs on the worker thread. Any failure in the handshake or the receive loops lands in the
     * catch. The finally block closes the sockets and calls onDisconnected after a normal end, a
     * failure or a stop alike.
     */
    private void runRtspFlow() {
        try {
            Uri uri = Uri.parse(rtspUrl);
            String host = uri.getHost();
            int port = uri.getPort() == -1 ? 554 : uri.getPort();
            if (host == null || host.isEmpty()) {
                throw new IllegalArgumentException("Invalid RTSP URL: " + rtspUrl);
            }

            Log.i(TAG, "Connecting to RTSP server: " + host + ":" + port + ", preferTcp=" + preferTcp + ", useTcpInterleaved=" + useTcpInterleaved);

            // 1. 建立 TCP 控制隧道连接
            tcpSocket = new Socket();
            // Connect waits at most 4 s. The 5 s read timeout bounds every readResponse, so a
            // silent server makes the handshake throw and not hang.
            tcpSocket.connect(new InetSocketAddress(host, port), 4000);
            tcpSocket.setSoTimeout(5000);
            inputStream = tcpSocket.getInputStream();
            outputStream = tcpSocket.getOutputStream();

            // 2. OPTIONS 指令询问能力 (容错处理)
            sendOptions(rtspUrl);
            // The OPTIONS reply is read so that the next readResponse gets DESCRIBE's reply. A
            // missing or non-200 reply is only logged.
            RtspResponse optRes = readResponse();
            if (optRes != null && optRes.statusCode != 200) {
                Log.w(TAG, "OPTIONS returned status: " + optRes.statusCode);
            }

            // 3. DESCRIBE 指令获取 SDP
            sendDescribe(rtspUrl);
            RtspResponse descRes = readResponse();
            // DESCRIBE must return 200, because the SDP body is the only source of the codec, the
            // track URL and the parameter sets.
            if (descRes == null || descRes.statusCode != 200) {
                throw new RuntimeException("DESCRIBE failed with status: " + (descRes != null ? descRes.statusCode : -1));
            }

            // 4. 解析 SDP 提取视频编码格式、trackUrl 及 VPS/SPS/PPS 参数集
            parseSdp(descRes.content);

            // 5. SETUP 视频流轨道
            int rtpClientPort = (int)(Math.random() * 10000) * 2 + 20000; // 随机偶数端口
            // The RTP port above is always even, from 20000 to 39998. For example, Math.random() =
            // 0.12345 gives 1234 * 2 + 20000 = 22468, and RTCP then uses 22469.
            int rtcpClientPort = rtpClientPort + 1;

            // Binding happens before SETUP so that any bind failure, such as a port already in
            // use, switches the request to TCP. A refused 4 MB buffer is ignored, and the 3 s
            // timeout lets the receiver loop recheck isRunning.
            if (!useTcpInterleaved) {
                try {
                    rtpUdpSocket = new DatagramSocket(rtpClientPort);
                    try {
                        rtpUdpSocket.setReceiveBufferSize(4 * 1024 * 1024); // 4MB 缓冲区
                    } catch (Exception e) {}
                    rtpUdpSocket.setSoTimeout(3000);
                    rtcpUdpSocket = new DatagramSocket(rtcpClientPort);
                } catch (Exception e) {
                    Log.w(TAG, "Failed to bind UDP ports, switching to TCP: " + e.getMessage());
                    useTcpInterleaved = true;
                }
            }

            String actualTrackUrl = trackUrl;
            if (actualTrackUrl == null || actualTrackUrl.trim().isEmpty() || "*".equals(actualTrackUrl.trim())) {
                actualTrackUrl = rtspUrl;
            } else if (!actualTrackUrl.toLowerCase(Locale.ROOT).startsWith("rtsp://")) {
                if (actualTrackUrl.startsWith("/")) {
                    actualTrackUrl = "rtsp://" + host + ":" + port + actualTrackUrl;
                } else {
                    actualTrackUrl = rtspUrl.endsWith("/") ? rtspUrl + actualTrackUrl : rtspUrl + "/" + actualTrackUrl;
                }
            }

            // Interleaved channels 0-1 place RTP on channel 0, which is the only channel
            // runTcpInterleavedLoop hands to the listener.
            if (!useTcpInterleaved) {
                sendSetupUdp(actualTrackUrl, rtpClientPort, rtcpClientPort);
            } else {
                sendSetupTcp(actualTrackUrl, 0, 1);
            }

            // A failed UDP SETUP is retried once as TCP interleaved on the same control
            // connection; a failed TCP SETUP is not retried.
            RtspResponse setupRes = readResponse();
            if (setupRes == null || setupRes.statusCode != 200) {
                if (!useTcpInterleaved) {
                    Log.w(TAG, "UDP SETUP rejected, falling back to TCP Interleaved...");
                    useTcpInterleaved = true;
                    sendSetupTcp(actualTrackUrl, 0, 1);
                    setupRes = readResponse();
                }
            }

            if (setupRes == null || setupRes.statusCode != 200) {
                throw new RuntimeException("SETUP failed: " + (setupRes != null ? setupRes.statusCode : -1));
            }

            // 解析服务器 Session
            sessionId = setupRes.headers.get("session");
            // For example, "Session: 12345678;timeout=60" is stored as "12345678".
            if (sessionId != null && sessionId.contains(";")) {
                sessionId = sessionId.substring(0, sessionId.indexOf(";")).trim();
            }

            // The Transport reply supplies the server's RTP port, which is used for the UDP hole
            // punch.
            String transportHeader = setupRes.headers.get("transport");
            if (transportHeader != null) {
                serverRtpPort = parseServerRtpPort(transportHeader);
            }

            // 6. PLAY 开启视频传输
            sendPlay(actualTrackUrl, sessionId);
            RtspResponse playRes = readResponse();
            // A statusCode of 0, meaning the status line held no parsable code, is also accepted
            // as a successful PLAY.
            if (playRes == null || (playRes.statusCode != 200 && playRes.statusCode != 0)) {
                throw new RuntimeException("PLAY failed: " + (playRes != null ? playRes.statusCode : -1));
            }

            Log.i(TAG, "RTSP PLAY OK! Codec: " + codecType + ", useTcpInterleaved=" + useTcpInterleaved + ", serverRtpPort=" + serverRtpPort);

            // The punch needs a bound RTP socket and a known server port, so it is skipped in TCP
            // mode or when the server gave no server_port.
            if (!useTcpInterleaved && rtpUdpSocket != null && serverRtpPort > 0) {
                sendUdpHolePunch(host, serverRtpPort);
            }

            // onConnected fires before the receive loops start, so the listener has the codec and
            // parameter sets before the first packet arrives.
            if (listener != null) {
                listener.onConnected(codecType, sdpSps, sdpPps, sdpVps);
            }

            // The watchdog starts before either receive path so that a stream that never delivers
            // a packet is still detected.
            startGlobalWatchdogThread();

            // 7. 进入 RTP 流接收线程与心跳周期
            if (useTcpInterleaved) {
                // In TCP mode the worker thread reads the media itself. It returns when the stream
                // ends and throws on a 5 s read timeout or when the socket is closed.
                runTcpInterleavedLoop();
            } else {
                // In UDP mode, two threads move the packets, and the worker stays in the
                // keep-alive loop; when that loop returns, the session ends through the finally
                // block.
                startUdpReceiverThread();
                startRtpConsumerThread();
                runUdpHeartbeatLoop();
            }

        } catch (Exception e) {
            Log.e(TAG, "RTSP stream error: " + e.getMessage());
            if (isRunning.get() && listener != null) {
                listener.onError(e.getMessage());
            }
        } finally {
            // This runs after every outcome, including stop(); stop() waits for the worker so that
            // this cleanup cannot touch sockets belonging to a later session.
            closeSockets();
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }

    /**
     * Replaces any earlier watchdog and resets the last-packet time so that the first checks do
     * not see a stale gap.
     */
    private void startGlobalWatchdogThread() {
        if (watchdogThread != null) {
            watchdogThread.interrupt();
        }
        lastPacketTimestamp.set(System.currentTimeMillis());
        watchdogThread = new Thread(() -> {
            final long startTime = System.currentTimeMillis();
            while (isRunning.get()) {
                try {
                    Thread.sleep(2000);
                    if (!isRunning.get()) break;

                    long now = System.currentTimeMillis();
                    long sinceLastPacket = now - lastPacketTimestamp.get();

                    // Checks run every 2 s. When packets have arrived and the last one is 4.5 s or
                    // more old, it fires. When none arrive at all, the start-time rule first holds
                    // at the third check, about 6 s after the start.
                    if ((rtpPacketCount.get() > 0 && sinceLastPacket >= 4500)
                            || ((now - startTime > 5000) && (rtpPacketCount.get() == 0))) {
                        Log.w(TAG, "Stream stalled! No RTP packet for " + sinceLastPacket + "ms (count=" + rtpPacketCount.get() + "). Forcing disconnect for full reconnect...");
                        // The watchdog only closes the sockets; the worker's failing read then
                        // ends the session and reports onDisconnected.
                        closeSockets();
                        break;
                    }
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {}
            }
        }, "RTSP-Global-Watchdog");
        watchdogThread.setDaemon(true);
        watchdogThread.start();
    }

    /**
     * Sends GET_PARAMETER every 5 s on the control connection to keep the session alive. Returning
     * from this loop ends the UDP session.
     */
    private void runUdpHeartbeatLoop() {
        while (isRunning.get()) {
            try {
                Thread.sleep(5000);
                if (!isRunning.get()) break;
                if (sessionId != null) {
                    try {
                        sendGetParameter(rtspUrl, sessionId);
                        // The reply is read from the control stream under its 5 s timeout. A
                        // failure is ignored while a packet has arrived in the last 4.5 s;
                        // otherwise the loop ends.
                        readResponse();
                    } catch (Exception e) {
                        long now = System.currentTimeMillis();
                        long sinceLastPacket = now - lastPacketTimestamp.get();
                        if (rtpPacketCount.get() > 0 && sinceLastPacket < 4500) {
                            Log.d(TAG, "GET_PARAMETER unsupported/failed, but RTP data is flowing. Continuing...");
                        } else {
                            Log.w(TAG, "GET_PARAMETER failed and no active RTP: " + e.getMessage());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An interrupt, or any other failure outside the GET_PARAMETER exchange, ends the
                // loop.
                break;
            }
        }
    }

    /**
     * Sends the same 4-byte datagram from the RTP socket to the server's RTP port, and from the
     * RTCP socket to that port plus one. A failure is only logged and does not end the session.
     */
    private void sendUdpHolePunch(String host, int port) {
        try {
            InetAddress address = InetAddress.getByName(host);
            byte[] punchData = new byte[]{ (byte)0x80, 0, 0, 0 };
            DatagramPacket rtpPunch = new DatagramPacket(punchData, punchData.length, address, port);
            rtpUdpSocket.send(rtpPunch);

            if (rtcpUdpSocket != null) {
                DatagramPacket rtcpPunch = new DatagramPacket(punchData, punchData.length, address, port + 1);
                rtcpUdpSocket.send(rtcpPunch);
            }
            Log.i(TAG, "Successfully sent UDP hole punch packet to " + host + ":" + port);
        } catch (Exception e) {
            Log.w(TAG, "sendUdpHolePunch failed: " + e.getMessage());
        }
    }

    /**
     * Takes the first port of server_port. For example,
     * "RTP/AVP;unicast;client_port=22468-22469;server_port=6970-6971" gives "6970-6971" and then
     * 6970. A missing or non-numeric value returns -1.
     */
    private int parseServerRtpPort(String transportHeader) {
        try {
            String header = transportHeader.toLowerCase(Locale.ROOT);
            int idx = header.indexOf("server_port=");
            if (idx != -1) {
                String portStr = header.substring(idx + "server_port=".length());
                int semIdx = portStr.indexOf(";");
                if (semIdx != -1) {
                    portStr = portStr.substring(0, semIdx);
                }
                if (portStr.contains("-")) {
                    return Integer.parseInt(portStr.split("-")[0].trim());
                }
                return Integer.parseInt(portStr.trim());
            }
        } catch (Exception e) {}
        return -1;
    }

    /**
     * One reused 2048-byte buffer receives each datagram, which is then copied into a pooled node
     * so the buffer can be refilled at once.
     */
    private void startUdpReceiverThread() {
        udpReceiverThread = new Thread(() -> {
            byte[] buf = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            while (isRunning.get() && rtpUdpSocket != null && !rtpUdpSocket.isClosed()) {
                try {
                    rtpUdpSocket.receive(packet);
                    int len = packet.getLength();
                    if (len > 0) {
                        rtpPacketCount.incrementAndGet();
                        lastPacketTimestamp.set(System.currentTimeMillis());

                        RtpPacketData node = packetPool.poll();
                        if (node == null) {
                            node = new RtpPacketData();
                        }
                        System.arraycopy(buf, 0, node.buffer, 0, len);
                        node.length = len;

                        // When the queue is full, the oldest queued packet is removed and recycled
                        // to make room, so a backlog keeps the newest packets.
                        if (!rtpQueue.offer(node)) {
                            RtpPacketData discarded = rtpQueue.poll();
                            if (discarded != null) {
                                packetPool.offer(discarded);
                            }
                            rtpQueue.offer(node);
                        }
                    }
                } catch (Exception e) {
                    // The 3 s receive timeouts arrive here and the loop goes on; once stop clears
                    // isRunning or the socket is closed, the loop ends.
                    if (!isRunning.get()) break;
                }
            }
        }, "RTSP-UDP-Receiver");
        udpReceiverThread.setPriority(Thread.MAX_PRIORITY);
        udpReceiverThread.start();
    }

    /**
     * Polls with a 10 ms wait so that isRunning is rechecked often. The node's array goes back to
     * the pool right after onRtpPacket returns, so a listener must copy any bytes it needs later.
     */
    private void startRtpConsumerThread() {
        rtpConsumerThread = new Thread(() -> {
            while (isRunning.get()) {
                try {
                    RtpPacketData node = rtpQueue.poll(10, TimeUnit.MILLISECONDS);
                    if (node != null) {
                        if (listener != null) {
                            listener.onRtpPacket(node.buffer, 0, node.length);
                        }
                        packetPool.offer(node);
                    }
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    Log.e(TAG, "Consumer error: " + e.getMessage());
                }
            }
        }, "RTSP-RTP-Consumer");
        rtpConsumerThread.setPriority(Thread.MAX_PRIORITY);
        rtpConsumerThread.start();
    }

    /**
     * Interleaved 字节流处理循环
     */
    private void runTcpInterleavedLoop() throws Exception {
        DataInputStream dataIn = new DataInputStream(inputStream);
        byte[] frameBuffer = new byte[65535];
        if (tcpSocket != null) {
            tcpSocket.setSoTimeout(5000); // 5s 读取超时
        }

        long lastKeepAlive = System.currentTimeMillis();
        while (isRunning.get()) {
            // Reads one byte at a time; any byte that does not start a '$' frame, such as the text
            // of an RTSP reply, is dropped.
            int b = dataIn.read();
            if (b == -1) {
                break; // 流结束
            }

            // As in UDP mode, a GET_PARAMETER every 5 s keeps the session from timing out on the
            // server. Its reply is skipped below like any bytes outside '$' frames.
            if (sessionId != null && System.currentTimeMillis() - lastKeepAlive >= 5000) {
                sendGetParameter(rtspUrl, sessionId);
                lastKeepAlive = System.currentTimeMillis();
            }

            if (b == '$') {
                // Interleaved 数据帧
                int channel = dataIn.readUnsignedByte();
                // For example, the bytes '$' 0x00 0x05 0xDC give channel 0 and length 1500. The
                // 65535-byte buffer fits the largest length an unsigned short can hold.
                int length = dataIn.readUnsignedShort();

                // 精准阻塞读取完整长度帧内容
                dataIn.readFully(frameBuffer, 0, length);

                // Frames on other channels, such as RTCP on channel 1, are read and discarded.
                // frameBuffer is reused for each frame, so a listener must copy the bytes it
                // keeps.
                if (channel == 0) {
                    // Channel 0 为 RTP 视频流
                    if (listener != null) {
                        rtpPacketCount.incrementAndGet();
                        lastPacketTimestamp.set(System.currentTimeMillis());
                        listener.onRtpPacket(frameBuffer, 0, length);
                    }
                }
            }
        }
    }

    private void runHeartbeatAndWatchdogLoop(String url, int clientPort, String currentTrackUrl) {
        long startTime = System.currentTimeMillis();
        lastPacketTimestamp.set(System.currentTimeMillis());
        boolean autoSwitchChecked = false;

        while (isRunning.get()) {
            try {
                Thread.sleep(1000);
                if (!isRunning.get()) break;

                long now = System.currentTimeMillis();
                long timeSinceLastPacket = now - lastPacketTimestamp.get();

                if (!autoSwitchChecked && (now - startTime >= 2500)) {
                    if (rtpPacketCount.get() == 0 && !preferTcp) {
                        Log.w(TAG, "No UDP packets received in 2.5s! Auto-switching to TCP Interleaved mode...");
                        useTcpInterleaved = true;
                        closeSockets();
                        runRtspFlow();
                        return;
                    }
                    autoSwitchChecked = true;
                }

                if (rtpPacketCount.get() > 0 && timeSinceLastPacket > 3500) {
                    Log.w(TAG, "RTSP stream stalled! No packets for " + timeSinceLastPacket + "ms. Disconnecting to reconnect...");
                    break;
                }

                // 心跳防超时
                if (now - startTime > 5000 && (now / 1000) % 5 == 0) {
                    if (sessionId != null) {
                        try {
                            sendGetParameter(rtspUrl, sessionId);
                            RtspResponse pRes = readResponse();
                            if (pRes == null) {
                                Log.w(TAG, "Heartbeat failed (no response), triggering reconnect");
                                break;
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "Heartbeat socket error: " + e.getMessage() + ", triggering reconnect");
                            break;
                        }
                    }
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                Log.w(TAG, "RTSP watchdog error: " + e.getMessage());
                break;
            }
        }
    }

    /**
     * Only lines from an "m=video" line up to the next "m=audio" line are used, so session-level
     * lines before any media section are ignored.
     */
    private void parseSdp(String sdp) {
        if (sdp == null || sdp.isEmpty()) return;
        String[] lines = sdp.split("\r?\n");
        boolean isVideoSection = false;
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("m=video")) {
                isVideoSection = true;
            } else if (line.startsWith("m=audio")) {
                isVideoSection = false;
            }

            if (isVideoSection) {
                // Each video line is checked, and the last line that names a codec wins. For
                // example, "a=rtpmap:96 H265/90000" selects H265.
                if (line.contains("H265") || line.contains("HEVC") || line.contains("h265") || line.contains("hevc")) {
                    codecType = RtpParser.CodecType.H265;
                } else if (line.contains("H264") || line.contains("h264") || line.contains("AVC") || line.contains("avc")) {
                    codecType = RtpParser.CodecType.H264;
                }

                // A control attribute outside the video section is ignored, so the track URL
                // always belongs to the video stream.
                if (line.startsWith("a=control:")) {
                    trackUrl = line.substring("a=control:".length()).trim();
                }

                if (line.startsWith("a=fmtp:")) {
                    extractSpropParameters(line);
                }
            }
        }
    }

    private void extractSpropParameters(String fmtpLine) {
        // The "a=fmtp:<format> " prefix is cut off, then parameters are split on ';'. Example:
        // "sprop-parameter-sets=X,Y" gives SPS from X and PPS from Y; extra sets are ignored. A
        // decode failure keeps the previous value.
        String[] parts = fmtpLine.substring(fmtpLine.indexOf(' ') + 1).split(";");
        for (String p : parts) {
            p = p.trim();
            if (p.startsWith("sprop-parameter-sets=")) {
                String params = p.substring("sprop-parameter-sets=".length());
                String[] sets = params.split(",");
                if (sets.length > 0) {
                    try { sdpSps = Base64.decode(sets[0].trim(), Base64.DEFAULT); } catch (Exception e) {}
                }
                if (sets.length > 1) {
                    try { sdpPps = Base64.decode(sets[1].trim(), Base64.DEFAULT); } catch (Exception e) {}
                }
            } else if (p.startsWith("sprop-vps=")) {
                // The separate sprop-vps, sprop-sps and sprop-pps keys are decoded one each; when
                // both sprop-parameter-sets and sprop-sps appear, the later one in the line wins.
                try { sdpVps = Base64.decode(p.substring("sprop-vps=".length()).trim(), Base64.DEFAULT); } catch (Exception e) {}
            } else if (p.startsWith("sprop-sps=")) {
                try { sdpSps = Base64.decode(p.substring("sprop-sps=".length()).trim(), Base64.DEFAULT); } catch (Exception e) {}
            } else if (p.startsWith("sprop-pps=")) {
                try { sdpPps = Base64.decode(p.substring("sprop-pps=".length()).trim(), Base64.DEFAULT); } catch (Exception e) {}
            }
        }
    }

    // --- RTSP 请求发送 ---
    private void sendOptions(String url) throws Exception {
        // CSeq is post-incremented from 1, so OPTIONS gets 1, DESCRIBE 2, SETUP 3, or 4 after a
        // TCP fallback, and every later request goes one higher.
        String req = "OPTIONS " + url + " RTSP/1.0\r\nCSeq: " + (cseq++) + "\r\nUser-Agent: ZYHK-GCS/3.0.7\r\n\r\n";
        sendRaw(req);
    }

    private void sendDescribe(String url) throws Exception {
        String req = "DESCRIBE " + url + " RTSP/1.0\r\nCSeq: " + (cseq++) + "\r\nAccept: application/sdp\r\nUser-Agent: ZYHK-GCS/3.0.7\r\n\r\n";
        sendRaw(req);
    }

    /**
     * For example, the ports 22468 and 22469 produce "client_port=22468-22469".
     */
    private void sendSetupUdp(String url, int rtpPort, int rtcpPort) throws Exception {
        String req = "SETUP " + url + " RTSP/1.0\r\nCSeq: " + (cseq++) + "\r\nTransport: RTP/AVP;unicast;client_port=" + rtpPort + "-" + rtcpPort + "\r\nUser-Agent: ZYHK-GCS/3.0.7\r\n\r\n";
        sendRaw(req);
    }

    private void sendSetupTcp(String url, int rtpChannel, int rtcpChannel) throws Exception {
        String req = "SETUP " + url + " RTSP/1.0\r\nCSeq: " + (cseq++) + "\r\nTransport: RTP/AVP/TCP;unicast;interleaved=" + rtpChannel + "-" + rtcpChannel + "\r\nUser-Agent: ZYHK-GCS/3.0.7\r\n\r\n";
        sendRaw(req);
    }

    private void sendPlay(String url, String sessId) throws Exception {
        // Asks for playback from the start of the stream; the Session header is included only when
        // SETUP returned one.
        String req = "PLAY " + url + " RTSP/1.0\r\nCSeq: " + (cseq++) + "\r\n"
                + (sessId != null ? "Session: " + sessId + "\r\n" : "")
                + "Range: npt=0.000-\r\nUser-Agent: ZYHK-GCS/3.0.7\r\n\r\n";
        sendRaw(req);
    }

    private void sendGetParameter(String url, String sessId) throws Exception {
        String req = "GET_PARAMETER " + url + " RTSP/1.0\r\nCSeq: " + (cseq++) + "\r\n"
                + (sessId != null ? "Session: " + sessId + "\r\n" : "")
                + "User-Agent: ZYHK-GCS/3.0.7\r\n\r\n";
        sendRaw(req);
    }

    /**
     * Does nothing when no output stream is open; write errors go to the caller.
     */
    private void sendRaw(String req) throws Exception {
        if (outputStream != null) {
            outputStream.write(req.getBytes("UTF-8"));
            outputStream.flush();
        }
    }

    // --- RTSP 回复读取与解析 ---
    private static class RtspResponse {
        /**
         * statusCode stays 0 when the status line has no numeric second token. Header names are
         * stored in lower case, and a repeated header keeps its last value. content stays "" when
         * there is no body.
         */
        int statusCode = 0;
        Map<String, String> headers = new HashMap<>();
        String content = "";
    }

    /**
     * Reads the headers byte by byte up to the first blank line, then reads exactly Content-Length
     * body bytes. It returns null when the stream ends before any byte arrives or the header block
     * holds only blank lines.
     */
    private RtspResponse readResponse() throws Exception {
        ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();
        int state = 0; // 0: any, 1: \r, 2: \r\n, 3: \r\n\r, 4: \r\n\r\n

        // 提取完整的 Header 部分
        while (true) {
            // The state only advances along "\r\n\r\n": '\r' gives 1, '\n' 2, '\r' 3, '\n' 4, and
            // then it stops. Bare "\n\n" never ends the headers; any other byte resets the state
            // to 0.
            int b = inputStream.read();
            if (b == -1) break;
            lineBuffer.write(b);
            if (b == '\r') {
                if (state == 0 || state == 2) {
                    state++;
                } else {
                    state = 0;
                }
            } else if (b == '\n') {
                if (state == 1 || state == 3) {
                    state++;
                    if (state == 4) {
                        break;
                    }
                } else {
                    state = 0;
                }
            } else {
                state = 0;
            }
        }

        // Header bytes are decoded as UTF-8, and blank leading lines are skipped before the status
        // line.
        if (lineBuffer.size() == 0) return null;
        String rawHeaders = lineBuffer.toString("UTF-8");
        String[] lines = rawHeaders.split("\r?\n");
        if (lines.length == 0) return null;

        // 找到第一行非空的状态/请求行，容错过滤前导换行符或空格
        int startIdx = 0;
        while (startIdx < lines.length && lines[startIdx].trim().isEmpty()) {
            startIdx++;
        }
        if (startIdx >= lines.length) return null;

        RtspResponse res = new RtspResponse();
        String statusLine = lines[startIdx].trim();
        String[] parts = statusLine.split("\\s+");
        if (parts.length >= 2) {
            try {
                // For example, "RTSP/1.0 200 OK" splits into three tokens and gives 200.
                res.statusCode = Integer.parseInt(parts[1]);
            } catch (Exception e) {}
        }

        int contentLength = 0;
        for (int i = startIdx + 1; i < lines.length; i++) {
            String line = lines[i];
            int colIdx = line.indexOf(":");
            if (colIdx != -1) {
                String key = line.substring(0, colIdx).trim().toLowerCase(Locale.ROOT);
                String val = line.substring(colIdx + 1).trim();
                res.headers.put(key, val);
                if ("content-length".equals(key)) {
                    try { contentLength = Integer.parseInt(val); } catch (Exception e) {}
                }
            }
        }

        // 若含有 Content-Length 正文主体，精准读取
        if (contentLength > 0) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read = 0;
            // Reads at most 4096 bytes per call until Content-Length is reached. An early end of
            // stream leaves content shorter than declared.
            while (read < contentLength) {
                int n = inputStream.read(chunk, 0, Math.min(chunk.length, contentLength - read));
                if (n == -1) break;
                body.write(chunk, 0, n);
                read += n;
            }
            res.content = body.toString("UTF-8");
        }

        return res;
    }

    /**
     * Each socket is closed and its field is set to null, which ends the UDP receiver loop and
     * makes any blocked read on the control stream throw.
     */
    private void closeSockets() {
        try {
            if (rtpUdpSocket != null) {
                rtpUdpSocket.close();
                rtpUdpSocket = null;
            }
            if (rtcpUdpSocket != null) {
                rtcpUdpSocket.close();
                rtcpUdpSocket = null;
            }
            if (tcpSocket != null) {
                tcpSocket.close();
                tcpSocket = null;
            }
        } catch (Exception e) {}
    }
}
