/*
 * Closes the error screen on a button click. It removes the owning ErrorFragment in a new
 * transaction and then finishes the host activity, so the user leaves the screen instead of going
 * back to it.
 */
package com.evderen.cbox.tw.c;

import android.view.View;

/**
 * Removes the error fragment and closes the activity on click.
 */

final class DismissClickListener implements View.OnClickListener {
    private final ErrorFragment owner;

    private DismissClickListener(ErrorFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ErrorFragment owner) {
        return new DismissClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.getFragmentManager().beginTransaction().remove(owner).commit();
        owner.getActivity().finish();
    }
}
