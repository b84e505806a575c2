package com.evderen.cbox.tw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.evderen.cbox.tw.api.ApiClient;
import com.evderen.cbox.tw.c.MainFragment;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import streamingapi.StreamingApiServer;

/** The stand-in streaming server on this machine, and the app's API client pointed at it. */
public final class TestServer {
    private static StreamingApiServer server;

    private TestServer() {
    }

    /** Starts the server once and points a new API client at it; returns its base URL. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port. The server is kept in a static field for
            // the whole JVM, so every test shares one server and its DEFAULT_DATA.
            server = StreamingApiServer.start(0, StreamingApiServer.DEFAULT_DATA);
        }
        // This runs on every call, not just the first, because an earlier test may have pointed
        // the client elsewhere with pointApiAt.
        pointApiAt(server.baseUrl());
        return server.baseUrl();
    }

    /** Stores the base URL setting and drops the API client, so the next one reads the setting. */
    public static void pointApiAt(String baseUrl) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("api_base_url", baseUrl).commit();
        // This depends on ApiClient keeping its singleton in a static field named "instance".
        // Renaming that field makes this throw NoSuchFieldException.
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The looper is idled once before the first check, so work that is already posted runs
        // before the condition is read.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // The real sleep gives other threads time to post their results to the main looper
            // before it is idled again.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Selects a home screen row and returns the page it shows. */
    public static <T extends Fragment> T openPage(MainFragment main, int position, Class<T> type)
            throws InterruptedException {
        main.setSelectedPosition(position);
        List<T> page = new ArrayList<>();
        waitFor(() -> {
            // Matches are collected only on the try that finds one, because that try then returns
            // true. The first match is the page returned.
            for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    page.add(type.cast(fragment));
                }
            }
            return !page.isEmpty();
        });
        return page.get(0);
    }

    /** The views of a type under the root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A view that matches is not searched further. Children are visited depth first, which
        // gives layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The call's result, once the main looper has delivered it. */
    public static <T> T await(Observable<T> call) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // Values and errors share one reference, and a Throwable is told apart below. A call that
        // emits nothing, or emits null, fails after the ten-second wait.
        call.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }
}
