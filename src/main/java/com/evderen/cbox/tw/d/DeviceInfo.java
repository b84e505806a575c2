/*
 * Static helpers that read the app's version name and code from the package manager, and the
 * device's serial number and Wi-Fi MAC address from platform APIs.
 */
package com.evderen.cbox.tw.d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Version, serial number and MAC address as the platform reports them.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The package being queried is the app's own, so NameNotFoundException is not expected
            // here; it is rethrown unchecked so callers need no handler.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getMacAddress(Context context) {
        // The Wi-Fi service is taken from the application context, so it holds no reference to an
        // activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
