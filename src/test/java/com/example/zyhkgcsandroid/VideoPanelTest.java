/*
 * Drives MainActivity under Robolectric against a loopback RTSP server and shadow decoders to
 * check playback, the disconnect mask, reconnecting, aim-mark offsets and layout changes made
 * through MainActivity's message handler. Two tests call RtspConnection and MediaCodecDecoder
 * directly: one checks SDP parameter sets, keepalive requests and a clean stop and restart, and
 * the other checks the H.265 codec-specific data. The RtspServer is created with each test
 * instance, serves one client at a time, and is closed by stop() together with any activity.
 * Settings go into App.instance before each activity is built.
 */
package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.App;
import com.example.zyhkgcsandroid.Utilities.EmptyControlVideo;
import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;
import com.example.zyhkgcsandroid.video.MediaCodecDecoder;
import com.example.zyhkgcsandroid.video.RtpParser;
import com.example.zyhkgcsandroid.video.RtspConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The main screen plays an RTSP stream through MediaCodecDecoder and moves its aim marks. */
@RunWith(RobolectricTestRunner.class)
public class VideoPanelTest {
    /**
     * Created with the test instance, so it already listens when a test starts.
     */
    final RtspServer server = new RtspServer();
    ActivityController<MainActivity> controller;

    /**
     * Needed only because the server field's initializer can throw.
     */
    public VideoPanelTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        // Closing the server socket ends its accept loop, and closing the client ends the
        // streaming loop.
        server.close();
        if (controller != null) controller.destroy();
    }

    @Test
    public void streamIsDecodedInSoftwareAndAimMarksMove() throws Exception {
        // A vendor (hardware) and Android's software H.264 decoder; each counts the frames it is given
        AtomicInteger hardware = new AtomicInteger();
        AtomicInteger software = new AtomicInteger();
        // Both names go into the codec list as AVC decoders. The first shadow decoder is keyed by
        // MIME type and the second by the software codec's name, so a decoder made by type counts
        // as hardware and one made by that name counts as software.
        addDecoder("c2.vendor.avc.decoder");
        addDecoder("c2.android.avc.decoder");
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            hardware.incrementAndGet();
            out.put(in);
        }));
        ShadowMediaCodec.addDecoder("c2.android.avc.decoder", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            software.incrementAndGet();
            out.put(in);
        }));

        App.instance.RTSPAdd = "rtsp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port() + "/live";
        App.instance.VideoUseTcp = true;
        // With hardware decoding off, the hardware counter must stay at zero.
        App.instance.VideoHardwareDecode = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        EmptyControlVideo video = controller.get().binding.videoHolder.video;
        // Child 0 of the video view is its TextureView and child 1 is the mask shown while the
        // stream is lost.
        View mask = video.getChildAt(1);
        // Robolectric draws no TextureView, so its texture is handed over as a first draw would
        TextureView texture = (TextureView) video.getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);

        // More than three frames decoded in software, plus the playing state, show that the stream
        // runs.
        waitUntil(() -> software.get() > 3 && video.isInPlayingState());
        assertEquals(0, hardware.get());
        assertEquals(View.GONE, mask.getVisibility());

        // The server stops: the connection closes and each reconnect is refused at once
        server.pause();
        // Each poll moves the main looper's clock on by 500 ms, so delayed reconnect and mask
        // tasks run without real waiting.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return mask.getVisibility() == View.VISIBLE;
        });
        // Three rounds of 100 ms real time and one second of looper time leave room for several
        // refused reconnects, and the mask must stay shown through them.
        for (int retry = 0; retry < 3; retry++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(View.VISIBLE, mask.getVisibility());
        // It comes back: the pending reconnect gets its answers and frames hide the mask
        int before = software.get();
        // Rebinds the same port, so the player's next reconnect finds a listener.
        server.resume();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A software count above the one taken before the outage shows that frames flow again,
            // not just that the mask was hidden.
            return software.get() > before && mask.getVisibility() == View.GONE;
        });

        ActivityMainBinding binding = controller.get().binding;
        // AimBreak1 picks which mark the following messages act on; with isShowingBreak set,
        // message 32 makes that mark visible.
        App.instance.AdAimType = App.AdjustAimType.AimBreak1;
        App.instance.isShowingBreak = true;
        send(32);
        ImageView aim = binding.videoHolder.aimToBreak1;
        assertEquals(View.VISIBLE, aim.getVisibility());
        // One click moves the mark 2 dp, turned into pixels by the screen density.
        float step = 2 * controller.get().getResources().getDisplayMetrics().density;
        binding.gimbalControlPanel.aimOffsetXPlus.performClick();
        assertEquals(0, aim.getTranslationX(), 0);   // adjusting is off
        // Message 25 turns adjusting on, so later clicks move the mark.
        send(25);
        binding.gimbalControlPanel.aimOffsetXPlus.performClick();
        binding.gimbalControlPanel.aimOffsetXPlus.performClick();
        binding.gimbalControlPanel.aimOffsetYPlus.performClick();
        // Two X-plus clicks give +2 steps; one Y-plus click gives -1 step, so it moves the mark up
        // on screen.
        assertEquals(2 * step, aim.getTranslationX(), 0);
        assertEquals(-step, aim.getTranslationY(), 0);
        // Only the chosen mark moves; the plain aim mark keeps a zero offset.
        assertEquals(0, binding.videoHolder.aimTo.getTranslationX(), 0);

        // With VideoPosRight false, message 22 puts the video container's start edge on the
        // parent's start edge.
        App.instance.VideoPosRight = false;
        send(22);
        ConstraintLayout.LayoutParams place = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, place.startToStart);

        // The offsets survive a restart, and 26 puts the chosen mark back; closing shows no disconnect mask
        controller.destroy();
        // Real time lets the stream threads end, then two seconds of looper time run anything they
        // posted; the mask stays hidden because closing is not a lost stream.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, mask.getVisibility());
        // A new activity restores the saved offset of two steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        aim = controller.get().binding.videoHolder.aimToBreak1;
        assertEquals(2 * step, aim.getTranslationX(), 0);
        // Message 26 resets both offsets of the chosen mark to zero.
        send(26);
        assertEquals(0, aim.getTranslationX(), 0);
        assertEquals(0, aim.getTranslationY(), 0);
    }

    @Test
    public void teardownOfAnHttpStreamShowsNoDisconnectMask() throws Exception {
        // Connections sit in this socket's backlog and nothing is ever sent back, so the HTTP
        // player keeps waiting for a response.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            App.instance.RTSPAdd = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort() + "/live.ts";
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            EmptyControlVideo video = controller.get().binding.videoHolder.video;
            // Releasing during the connect must not count as a lost stream.
            video.release();   // while the player still waits for an answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(View.GONE, video.getChildAt(1).getVisibility());
        }
    }

    @Test
    public void connectionTakesSdpParameterSetsKeepsTheSessionAliveAndRestartsCleanly() throws Exception {
        // These record the SPS handed to onConnected and count packets and disconnects over both
        // sessions.
        AtomicReference<byte[]> sps = new AtomicReference<>();
        AtomicInteger packets = new AtomicInteger();
        AtomicInteger disconnects = new AtomicInteger();
        RtspConnection connection = new RtspConnection("rtsp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port() + "/live",
                true, new RtspConnection.RtspListener() {
            public void onConnected(RtpParser.CodecType codec, byte[] s, byte[] p, byte[] v) { sps.set(s); }
            public void onRtpPacket(byte[] data, int offset, int length) {
                packets.incrementAndGet();
                // Like a decoder, each packet keeps the worker busy a while, deaf to interrupts
                for (long end = System.currentTimeMillis() + 50; System.currentTimeMillis() < end; ) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            public void onDisconnected() { disconnects.incrementAndGet(); }
            public void onError(String error) {}
        });
        connection.start();
        waitUntil(() -> packets.get() > 0);
        // sprop-parameter-sets is the first fmtp parameter
        assertArrayEquals(RtspServer.SPS, sps.get());
        // Requests keep the interleaved session from timing out
        waitUntil(() -> server.keepalives.get() > 0);
        // The stopped session ends before the next starts: no late onDisconnected, and the new one streams on
        connection.stop();
        // Snapshot right after stop: a late onDisconnected from the old session would raise the
        // count and fail the check below.
        int stopped = disconnects.get();
        connection.start();
        int before = packets.get();
        // More than ten new packets show that the second session streams.
        waitUntil(() -> packets.get() > before + 10);
        assertEquals(stopped, disconnects.get());
        connection.stop();
    }

    @Test
    public void hevcParameterSetsReachTheDecoderWithStartCodes() {
        // onConfigured keeps csd-0 from the format given to configure, which runs during init.
        AtomicReference<ByteBuffer> csd = new AtomicReference<>();
        ShadowMediaCodec.addDecoder("video/hevc", new ShadowMediaCodec.CodecConfig(1024, 1024, new ShadowMediaCodec.CodecConfig.Codec() {
            public void process(ByteBuffer in, ByteBuffer out) { out.put(in); }
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) { csd.set(format.getByteBuffer("csd-0")); }
        }));
        MediaCodecDecoder decoder = new MediaCodecDecoder();
        decoder.setSurface(new Surface(new SurfaceTexture(0)));
        decoder.init(RtpParser.CodecType.H265, new byte[]{0x42, 1}, new byte[]{0x44, 1}, new byte[]{0x40, 1});
        decoder.stop();
        byte[] bytes = new byte[csd.get().remaining()];
        csd.get().get(bytes);
        // Each of the three parameter sets gets a four-byte 0,0,0,1 start code, in the order
        // third, first, second init argument.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x40, 1, 0, 0, 0, 1, 0x42, 1, 0, 0, 0, 1, 0x44, 1}, bytes);
    }

    /**
     * Adds a codec-list entry for AVC up to 1920x1080 with no profile levels and one flexible YUV
     * colour format, so the codec can be looked up under that name.
     */
    private static void addDecoder(String name) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }

    /**
     * Posts the what code to MainActivity's static handler and runs the main looper until it is
     * idle, so the message's effect is visible as soon as this returns.
     */
    private static void send(int what) {
        MainActivity.mMsgHandler.obtainMessage(what).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An RTSP server on loopback: answers OPTIONS, DESCRIBE (H.264 SDP), SETUP and PLAY, then sends an
     * IDR picture as RTP over the RTSP connection (interleaved channel 0) every 40 ms. It serves one
     * connection at a time; pause() stops it, so that connections are refused, until resume(). It counts
     * the GET_PARAMETER requests that arrive while it streams.
     */
    static class RtspServer implements AutoCloseable {
        /**
         * These parameter sets go into the SDP, and the test compares what RtspConnection reports
         * against SPS.
         */
        static final byte[] SPS = {0x67, 0x42, 0x00, 0x1e, (byte) 0x95, (byte) 0xa8, 0x28, 0x0f, 0x64};
        static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
        /**
         * Volatile because resume() replaces it on the test thread while accept threads run.
         */
        volatile ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final int port = socket.getLocalPort();
        /**
         * Set by the accept thread and closed by pause() and close() on the test thread.
         */
        volatile Socket client;
        /**
         * Counted by each connection's reader thread once streaming has begun.
         */
        final AtomicInteger keepalives = new AtomicInteger();

        RtspServer() throws Exception {
            listen();
        }

        private void listen() {
            // Each accept thread keeps its own socket, so once pause() closes it that thread ends,
            // and resume() starts a new thread for the new socket.
            ServerSocket listening = socket;
            Thread thread = new Thread(() -> {
                while (!listening.isClosed()) {
                    try {
                        // serve returns only by throwing when the connection fails, so one client
                        // is served at a time and others wait in the backlog.
                        client = listening.accept();
                        serve(client);
                    } catch (Exception e) {
                        // the connection ended; take the next
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

        int port() {
            return port;
        }

        void pause() throws Exception {
            socket.close();
            // Closing the client makes the next frame write fail, which ends that connection.
            client.close();
        }

        void resume() throws Exception {
            socket = new ServerSocket();
            // Reusing the address lets the same port bind again just after the old socket closed.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5);
            listen();
        }

        private void serve(Socket s) throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = s.getOutputStream();
            String sdp = "v=0\r\ns=test\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                    + "a=fmtp:96 sprop-parameter-sets=" + Base64.getEncoder().encodeToString(SPS)
                    + "," + Base64.getEncoder().encodeToString(PPS) + ";packetization-mode=1\r\na=control:trackID=0\r\n";
            while (true) {
                // The first word of the request line is the method; the header block ends at an
                // empty line.
                String method = in.readLine().split(" ")[0];
                String cseq = "";
                for (String h = in.readLine(); !h.isEmpty(); h = in.readLine()) {
                    // Only CSeq is read, and it is echoed so that the client can match each reply
                    // to its request.
                    if (h.startsWith("CSeq:")) cseq = h.substring(5).trim();
                }
                String head = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n";
                if (method.equals("DESCRIBE")) {
                    // Content-Length counts characters, which equals bytes here because the SDP is
                    // ASCII.
                    head += "Content-Type: application/sdp\r\nContent-Length: " + sdp.length() + "\r\n\r\n" + sdp;
                } else if (method.equals("SETUP")) {
                    // Interleaved 0-1 puts RTP on channel 0 and RTCP on channel 1 of this same
                    // connection, with a 60 s session timeout.
                    head += "Session: 12345678;timeout=60\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n";
                } else if (method.equals("PLAY")) {
                    head += "Session: 12345678\r\n\r\n";
                } else {
                    head += "\r\n";
                }
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // After PLAY this thread only writes frames, so a second thread reads the rest of
                // the input to count keepalive requests.
                if (method.equals("PLAY")) break;
            }
            Thread reader = new Thread(() -> {
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        if (line.startsWith("GET_PARAMETER")) keepalives.incrementAndGet();
                    }
                } catch (Exception e) {
                    // the connection ended
                }
            });
            reader.setDaemon(true);
            reader.start();
            byte[] idr = {0x65, (byte) 0x88, (byte) 0x84, 0x21, 0x43, 0x65, 0x66, 0x67};
            for (int seq = 0; ; seq++) {
                // 3600 ticks of the SDP's 90000 Hz clock are 40 ms per frame, matching the sleep
                // below.
                long ts = seq * 3600L;
                // A 4-byte interleaved header, a 12-byte RTP header, then the payload: 4 + 12 + 8
                // = 24 bytes.
                byte[] frame = new byte[4 + 12 + idr.length];
                // After the '$' come a channel byte left at 0 and a two-byte length of 20, whose
                // high byte stays 0.
                frame[0] = '$';
                frame[3] = (byte) (12 + idr.length);
                // RTP version 2 with no padding, no extension and no CSRCs.
                frame[4] = (byte) 0x80;
                frame[5] = (byte) (0x80 | 96);   // marker, payload type 96
                // The sequence number and the timestamp are big-endian; the SSRC bytes 12 to 15
                // stay zero.
                frame[6] = (byte) (seq >> 8);
                frame[7] = (byte) seq;
                frame[8] = (byte) (ts >> 24);
                frame[9] = (byte) (ts >> 16);
                frame[10] = (byte) (ts >> 8);
                frame[11] = (byte) ts;
                System.arraycopy(idr, 0, frame, 16, idr.length);
                out.write(frame);
                out.flush();
                // The loop ends only when a write throws after the connection closes.
                Thread.sleep(40);
            }
        }

        @Override
        public void close() throws Exception {
            // Closing the socket ends the accept loop; closing the client ends any stream in
            // progress.
            socket.close();
            if (client != null) client.close();
        }
    }
}
