/*
 * Shared error callback for the schedule subscription in ScheduleFragment. It prints the stack
 * trace and logs a short message under the schedule tag; no schedule rows arrive from that load.
 */
package com.evderen.cbox.tw.c;

import android.util.Log;

import rx.functions.Action1;

/** Logs errors while loading the schedule.*/

final class ScheduleErrorAction implements Action1<Throwable> {
    private static final ScheduleErrorAction INSTANCE = new ScheduleErrorAction();

    private ScheduleErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        Log.i(ScheduleFragment.TAG, "api problem");
    }
}
