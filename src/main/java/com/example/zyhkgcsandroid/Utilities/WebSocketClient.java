/*
 * Opens one OkHttp WebSocket as soon as it is constructed and exposes send and close. The listener
 * logs open, close and failure events, passes text frames to handleMessage and ignores binary
 * frames.
 */
package com.example.zyhkgcsandroid.Utilities;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import timber.log.Timber;

public class WebSocketClient {
    private WebSocket webSocket;
    private WebSocketListener webSocketListener;

    public WebSocketClient(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Timber.tag("websocket").e("连接成功");


            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
               handleMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Timber.tag("websocket").e("连接关闭");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Timber.tag("websocket").e("连接失败");


            }
        };

        // newWebSocket connects asynchronously, so sendMessage may run before onOpen; OkHttp
        // queues the text until the socket opens.
        webSocket = client.newWebSocket(request, webSocketListener);
    }

    public void sendMessage(String message) {
        if (webSocket != null) {
            webSocket.send(message);
        }
    }

    public void closeWebSocket() {
        if (webSocket != null) {
            // 1000 is the normal-closure status code, and the reason text is sent to the server.
            webSocket.close(1000, "Goodbye, Server!");
        }
    }

    /**
     * Receives each text frame on OkHttp's listener thread; with an empty body, text messages have
     * no effect.
     */
    private void handleMessage(String message)
    {

    }

}
