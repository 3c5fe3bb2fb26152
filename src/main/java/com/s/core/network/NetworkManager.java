/*
 * Runs HTTP form posts one at a time on a single background thread and delivers each result on the
 * main thread. Callers add work with post, but it runs only after start has launched the worker.
 * init must have created the main-thread Handler before any task with a listener finishes. Each
 * request goes to the current base URL plus the path. Any failure, whether a transport error,
 * unreadable JSON or a missing code field, comes back as a NetworkResponse with code NETWORK_ERROR
 * rather than as an exception.
 */
package com.s.core.network;

import android.content.Context;
import android.os.Handler;

import com.s.core.common.SDataCenter;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class NetworkManager {
    /** 网络不通 */
    public static final int NETWORK_ERROR = 30000;

    private static final NetworkManager INSTANCE = new NetworkManager();

    /**
     * Unbounded first-in, first-out queue. One worker drains it, so callbacks reach the main
     * thread in the order the requests were posted.
     */
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    private Handler mainHandler;

    private Thread worker;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public synchronized void start() {
        // A repeat call does nothing, so at most one worker consumes the queue.
        if (worker != null) {
            return;
        }
        worker = new Thread(() -> {
            while (true) {
                try {
                    queue.take().run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "SNetwork");
        // As a daemon thread it does not keep the process alive; an interrupt ends the loop.
        worker.setDaemon(true);
        worker.start();
    }

    public void post(String path, Map<String, String> params, Consumer<NetworkResponse> listener) {
        queue.add(() -> {
            // The base URL is read when the task runs, not when post is called.
            NetworkResponse response = request(SDataCenter.getInstance().getApiURL() + path, params);
            if (listener != null) {
                mainHandler.post(() -> listener.accept(response));
            }
        });
    }

    private static NetworkResponse request(String url, Map<String, String> params) {
        try {
            // Keys and values are URL-encoded as UTF-8, e.g. a value "a b" becomes a+b. A null
            // value throws here and is reported as NETWORK_ERROR.
            String form = params.entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply also ends in
            // the catch as NETWORK_ERROR.
            try (InputStream in = connection.getInputStream()) {
                JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return new NetworkResponse(json.optInt("code", NETWORK_ERROR), json.optString("msg"), json.optJSONObject("data"));
            }
        } catch (Exception e) {
            // The message is the exception's toString, which includes its class name.
            return new NetworkResponse(NETWORK_ERROR, e.toString(), null);
        }
    }
}
