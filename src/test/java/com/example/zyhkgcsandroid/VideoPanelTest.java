package com.example.zyhkgcsandroid;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.App;
import com.example.zyhkgcsandroid.Utilities.EmptyControlVideo;
import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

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
    final RtspServer server = new RtspServer();
    ActivityController<MainActivity> controller;

    public VideoPanelTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        server.close();
        if (controller != null) controller.destroy();
    }

    @Test
    public void streamIsDecodedInSoftwareAndAimMarksMove() throws Exception {
        // A vendor (hardware) and Android's software H.264 decoder; each counts the frames it is given
        AtomicInteger hardware = new AtomicInteger();
        AtomicInteger software = new AtomicInteger();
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
        App.instance.VideoHardwareDecode = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        EmptyControlVideo video = controller.get().binding.videoHolder.video;
        View mask = video.getChildAt(1);
        // Robolectric draws no TextureView, so its texture is handed over as a first draw would
        TextureView texture = (TextureView) video.getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);

        waitUntil(() -> software.get() > 3 && video.isInPlayingState());
        assertEquals(0, hardware.get());
        assertEquals(View.GONE, mask.getVisibility());

        // The server stops: the connection closes and each reconnect is refused at once
        server.pause();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return mask.getVisibility() == View.VISIBLE;
        });
        for (int retry = 0; retry < 3; retry++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(View.VISIBLE, mask.getVisibility());
        // It comes back: the pending reconnect gets its answers and frames hide the mask
        int before = software.get();
        server.resume();
        waitUntil(() -> software.get() > before && mask.getVisibility() == View.GONE);

        ActivityMainBinding binding = controller.get().binding;
        App.instance.AdAimType = App.AdjustAimType.AimBreak1;
        App.instance.isShowingBreak = true;
        send(32);
        ImageView aim = binding.videoHolder.aimToBreak1;
        assertEquals(View.VISIBLE, aim.getVisibility());
        float step = 2 * controller.get().getResources().getDisplayMetrics().density;
        binding.gimbalControlPanel.aimOffsetXPlus.performClick();
        assertEquals(0, aim.getTranslationX(), 0);   // adjusting is off
        send(25);
        binding.gimbalControlPanel.aimOffsetXPlus.performClick();
        binding.gimbalControlPanel.aimOffsetXPlus.performClick();
        binding.gimbalControlPanel.aimOffsetYPlus.performClick();
        assertEquals(2 * step, aim.getTranslationX(), 0);
        assertEquals(-step, aim.getTranslationY(), 0);
        assertEquals(0, binding.videoHolder.aimTo.getTranslationX(), 0);

        App.instance.VideoPosRight = false;
        send(22);
        ConstraintLayout.LayoutParams place = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, place.startToStart);

        // The offsets survive a restart, and 26 puts the chosen mark back
        controller.destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        aim = controller.get().binding.videoHolder.aimToBreak1;
        assertEquals(2 * step, aim.getTranslationX(), 0);
        send(26);
        assertEquals(0, aim.getTranslationX(), 0);
        assertEquals(0, aim.getTranslationY(), 0);
    }

    private static void addDecoder(String name) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }

    private static void send(int what) {
        MainActivity.mMsgHandler.obtainMessage(what).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An RTSP server on loopback: answers OPTIONS, DESCRIBE (H.264 SDP), SETUP and PLAY, then sends an
     * IDR picture as RTP over the RTSP connection (interleaved channel 0) every 40 ms. It serves one
     * connection at a time; pause() stops it, so that connections are refused, until resume().
     */
    static class RtspServer implements AutoCloseable {
        static final byte[] SPS = {0x67, 0x42, 0x00, 0x1e, (byte) 0x95, (byte) 0xa8, 0x28, 0x0f, 0x64};
        static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
        volatile ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final int port = socket.getLocalPort();
        volatile Socket client;

        RtspServer() throws Exception {
            listen();
        }

        private void listen() {
            ServerSocket listening = socket;
            Thread thread = new Thread(() -> {
                while (!listening.isClosed()) {
                    try {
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
            client.close();
        }

        void resume() throws Exception {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5);
            listen();
        }

        private void serve(Socket s) throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = s.getOutputStream();
            String sdp = "v=0\r\ns=test\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                    + "a=fmtp:96 packetization-mode=1;sprop-parameter-sets=" + Base64.getEncoder().encodeToString(SPS)
                    + "," + Base64.getEncoder().encodeToString(PPS) + "\r\na=control:trackID=0\r\n";
            while (true) {
                String method = in.readLine().split(" ")[0];
                String cseq = "";
                for (String h = in.readLine(); !h.isEmpty(); h = in.readLine()) {
                    if (h.startsWith("CSeq:")) cseq = h.substring(5).trim();
                }
                String head = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n";
                if (method.equals("DESCRIBE")) {
                    head += "Content-Type: application/sdp\r\nContent-Length: " + sdp.length() + "\r\n\r\n" + sdp;
                } else if (method.equals("SETUP")) {
                    head += "Session: 12345678;timeout=60\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n";
                } else if (method.equals("PLAY")) {
                    head += "Session: 12345678\r\n\r\n";
                } else {
                    head += "\r\n";
                }
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.flush();
                if (method.equals("PLAY")) break;
            }
            byte[] idr = {0x65, (byte) 0x88, (byte) 0x84, 0x21, 0x43, 0x65, 0x66, 0x67};
            for (int seq = 0; ; seq++) {
                long ts = seq * 3600L;
                byte[] frame = new byte[4 + 12 + idr.length];
                frame[0] = '$';
                frame[3] = (byte) (12 + idr.length);
                frame[4] = (byte) 0x80;
                frame[5] = (byte) (0x80 | 96);   // marker, payload type 96
                frame[6] = (byte) (seq >> 8);
                frame[7] = (byte) seq;
                frame[8] = (byte) (ts >> 24);
                frame[9] = (byte) (ts >> 16);
                frame[10] = (byte) (ts >> 8);
                frame[11] = (byte) ts;
                System.arraycopy(idr, 0, frame, 16, idr.length);
                out.write(frame);
                out.flush();
                Thread.sleep(40);
            }
        }

        @Override
        public void close() throws Exception {
            socket.close();
            if (client != null) client.close();
        }
    }
}
