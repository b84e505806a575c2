/*
 * Shows an error screen by adding an ErrorFragment to the activity_main layout's container. The
 * context is wrapped with Calligraphy so the configured font reaches the views it inflates.
 */
package com.evderen.cbox.tw.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.c.ErrorFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ErrorActivity extends Activity {

    private ErrorFragment fragment;

    /**
     * Called only from onCreate on a fresh start; the new fragment is kept in the field.
     */
    private void addFragment() {
        this.fragment = new ErrorFragment();
        // The layout set in onCreate must contain R.id.main_fragment.
        getFragmentManager().beginTransaction().add(R.id.main_fragment, fragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap must happen here, before onCreate inflates any layout, or the views would not
        // get the font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null)
            addFragment();
    }

}
