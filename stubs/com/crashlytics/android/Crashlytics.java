/*
 * Stand-in for the Crashlytics kit, part of a crash-reporting service that is not served here.
 * It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
