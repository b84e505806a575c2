/*
 * Sets up app-wide services as the process starts. ACRA crash reporting starts once the base
 * context is attached, then onCreate sets the default Calligraphy font and starts Fabric with
 * Crashlytics.
 */
package com.evderen.cbox.tw;

import android.app.Application;
import android.content.Context;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sends crash reports to ACRA silently, with no prompt to the user, as a JSON body in a POST
 * request to the form URI.
 */
@ReportsCrashes(reportType = HttpSender.Type.JSON, httpMethod = HttpSender.Method.POST, formUri = "http://crashreports.example/leanback-crashreports", mode = ReportingInteractionMode.SILENT)
public class TVLeanbackApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Starts ACRA here, after super.attachBaseContext and before onCreate, so crashes that
        // happen during onCreate are caught too.
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Sets the default font for views that the Calligraphy-wrapped activity contexts inflate,
        // and the attribute that picks a per-view font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/TheSans-Plain.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Crashlytics starts last, after ACRA is already set up, so both crash reporters are
        // active.
        Fabric.with(this, new Crashlytics());
    }

}
