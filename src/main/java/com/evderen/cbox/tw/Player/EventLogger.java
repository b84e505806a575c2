/*
 * Logs player state changes, errors and stream loads to the Android log, each stamped with the
 * seconds since startSession. One instance serves as the StreamPlayer's PlayerListener,
 * InfoListener and DebugListener. startSession has to run first, because every stamp is measured
 * from sessionStartTimeMs, which is zero until then.
 */
package com.evderen.cbox.tw.Player;

import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

/**
 * Logs the player's events with the time elapsed since its session started.
 */
public class EventLogger implements StreamPlayer.PlayerListener, StreamPlayer.InfoListener,
        StreamPlayer.DebugListener {
    private static final String TAG = "EventLogger";

    private long sessionStartTimeMs;

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    public void endSession() {
        Log.d(TAG, "end [" + getSessionTimeString() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + getSessionTimeString() + ", " + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playerFailed [" + getSessionTimeString() + "]", e);
    }

    @Override
    public void onLoadCompleted(String url, long loadDurationMs) {
        Log.d(TAG, "loadEnd [" + getSessionTimeString() + ", " + url + ", " + loadDurationMs + " ms]");
    }

    @Override
    public void onLoadError(String url, Exception e) {
        Log.e(TAG, "loadError [" + getSessionTimeString() + ", " + url + "]", e);
    }

    private String getSessionTimeString() {
        // elapsedRealtime is in milliseconds, so dividing by 1000f gives seconds, printed with two
        // decimals: 1234 ms after the start prints 1.23. Locale.US keeps the decimal separator a
        // dot whatever the device language.
        return String.format(Locale.US, "%.2f", (SystemClock.elapsedRealtime() - sessionStartTimeMs) / 1000f);
    }
}
