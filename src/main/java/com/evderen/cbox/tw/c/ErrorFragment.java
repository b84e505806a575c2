/*
 * Leanback error screen that fills in its image, message, background and dismiss button when it is
 * created. The button hands control to DismissClickListener, which removes this fragment and
 * finishes the activity.
 */
package com.evderen.cbox.tw.c;

import android.os.Bundle;
import android.util.Log;

import com.evderen.cbox.tw.R;

/**
 * Simple error screen displaying a sad cloud image and message.
 */

public class ErrorFragment extends androidx.leanback.app.ErrorFragment {
    private static final String TAG = ErrorFragment.class.getSimpleName();

    void setupErrorScreen() {
        setImageDrawable(getActivity().getDrawable(R.drawable.lb_ic_sad_cloud));
        setMessage(getResources().getString(R.string.error_fragment_message));
        setDefaultBackground(true);
        setButtonText(getResources().getString(R.string.dismiss_error));
        setButtonClickListener(DismissClickListener.create(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the base error fragment is set up before these setters
        // fill it.
        setupErrorScreen();
    }
}
