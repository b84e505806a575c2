package com.evderen.cbox.tw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.evderen.cbox.tw.api.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import streamingapi.StreamingApiServer;

/** The stand-in streaming server on this machine, and the app's API client pointed at it. */
public final class TestServer {
    private static StreamingApiServer server;

    private TestServer() {
    }

    /** Starts the server once and points a new API client at it; returns its base URL. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = StreamingApiServer.start(0, StreamingApiServer.DEFAULT_DATA);
        }
        pointApiAt(server.baseUrl());
        return server.baseUrl();
    }

    /** Stores the base URL setting and drops the API client, so the next one reads the setting. */
    public static void pointApiAt(String baseUrl) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("api_base_url", baseUrl).commit();
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
