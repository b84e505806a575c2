/*
 * Shared, stateless error callback for the channel-loading subscription that only prints the stack
 * trace. Once it is called the Rx stream has ended, so no further channel rows arrive.
 */
package com.evderen.cbox.tw.c;

import rx.functions.Action1;

/**
 * Log error.
 */

final class ErrorLogAction implements Action1<Throwable> {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
