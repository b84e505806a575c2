/*
 * Fetches the stream URL with OkHttp and, on the main thread, hands the StreamPlayer either a new
 * video renderer or the load error. Results arrive on OkHttp's background thread and are posted
 * through a main-looper Handler. Each posted result is dropped if cancel has run by the time it
 * executes. The duration reported on success runs from the start of buildRenderers until the
 * response body has been read and checked.
 */
package com.evderen.cbox.tw.Player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evderen.cbox.tw.api.ApiClient;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the HLS playlist at a URL off the main thread with the API's shared HTTP client; a
 * playlist gives the player its renderers, anything else is reported as an error.
 */
public class StreamRendererBuilder implements StreamPlayer.RendererBuilder {
    private final Context context;
    private final String userAgent;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;
    private boolean canceled;

    public StreamRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(final StreamPlayer player) {
        ApiClient.getInstance(context);
        final long startMs = SystemClock.elapsedRealtime();
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse. That
        // exception is posted like any other load error, so the player still hears of it on the
        // main thread and not from inside buildRenderers.
        try {
            request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        } catch (IllegalArgumentException e) {
            deliverError(player, e);
            return;
        }
        call = ApiClient.httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(player, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before the status is checked. The finally block closes the
                    // response on every branch, including when reading the body throws.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(player, new IOException("HTTP " + response.code() + " for " + url));
                    } else if (!body.startsWith("#EXTM3U")) {
                        deliverError(player, new IOException("Not an HLS playlist: " + url));
                    } else {
                        // The duration is taken here, on the network thread, before the result is
                        // posted, so it does not include the wait for the main thread.
                        deliver(player, SystemClock.elapsedRealtime() - startMs);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public void cancel() {
        // The flag is set as well as the call being canceled. Canceling the OkHttp call cannot
        // withdraw a result that has already been posted to the main thread, but the flag
        // suppresses it.
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void deliver(final StreamPlayer player, final long loadDurationMs) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                player.onRenderers(url, loadDurationMs, new MediaCodecVideoTrackRenderer());
            }
        });
    }

    private void deliverError(final StreamPlayer player, final Exception e) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                player.onRenderersError(url, e);
            }
        });
    }

    /** Runs the result on the main thread, unless the player canceled the build meanwhile. */
    private void onMainThread(final Runnable result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the posted task runs, not when it is posted, so a
                // cancel that happens between the two still suppresses the result.
                if (!canceled) {
                    result.run();
                }
            }
        });
    }
}
