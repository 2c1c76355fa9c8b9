/*
 * Runs WebSocketClient against a MockWebServer whose one queued response upgrades to a WebSocket.
 * The server-side listener puts each event into a queue, and the test checks the request path and
 * the order open, text, closing with code 1000.
 */
package com.example.zyhkgcsandroid.Utilities;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

/** WebSocketClient opens its URL, sends text, and closes normally. */
public class WebSocketClientTest {
    @Test
    public void opensSendsAndClosesWith1000() throws Exception {
        // Listener callbacks run on OkHttp threads, so events reach the test thread through a
        // blocking queue.
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                seen.add("open");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                seen.add("text " + text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                seen.add("closing " + code);
                // Echoing the close code completes the close handshake from the server side.
                webSocket.close(code, null);
            }
        }));
        server.start();
        try {
            WebSocketClient client = new WebSocketClient("ws://" + server.getHostName() + ":" + server.getPort() + "/status");
            client.sendMessage("hello");
            // Both calls come straight after construction, so the message and the close must still
            // arrive after the open.
            client.closeWebSocket();

            // Each poll waits up to five seconds and returns null on timeout, which fails the
            // equality.
            assertEquals("/status", server.takeRequest(5, SECONDS).getPath());
            assertEquals("open", seen.poll(5, SECONDS));
            assertEquals("text hello", seen.poll(5, SECONDS));
            assertEquals("closing 1000", seen.poll(5, SECONDS));
        } finally {
            server.shutdown();
        }
    }
}
