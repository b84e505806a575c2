/*
 * Stand-in for Fabric, a crash-reporting service that is not served here. It sends nothing
 * anywhere; its logger writes to the Android log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    /** Writes to the Android log. */
    public static final class Logger {
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }
    }

    private static final Logger LOGGER = new Logger();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        LOGGER.d("Fabric", "started with " + kits.length + " kit(s)");
        return new Fabric();
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
