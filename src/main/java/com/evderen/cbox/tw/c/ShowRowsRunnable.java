package com.evderen.cbox.tw.c;

/**
 * Loads the menu rows once the delay after creation has passed.
 */

final class ShowRowsRunnable implements Runnable {
    private final MainFragment owner;

    private ShowRowsRunnable(MainFragment owner) {
        this.owner = owner;
    }

    public static Runnable create(MainFragment fragment) {
        return new ShowRowsRunnable(fragment);
    }

    @Override
    public void run() {
        owner.loadRows();
        // Runs after loadRows, which fills the adapter.
        owner.startEntranceTransition();
    }
}
