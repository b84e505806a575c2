/*
 * Hosts the main screen by putting a MainFragment into the activity_main layout over a background
 * colour. It applies the locale through LocaleHelper in onCreate and again in onResume, and wraps
 * the context with Calligraphy for fonts.
 */
package com.evderen.cbox.tw.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.leanback.app.BackgroundManager;

import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.c.MainFragment;
import com.evderen.cbox.tw.d.LocaleHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends Activity {

    private BackgroundManager backgroundManager;

    /**
     * The Leanback BackgroundManager is tied to this activity, filled with the primary background
     * colour and attached to the window.
     */
    private void setupBackground() {
        backgroundManager = BackgroundManager.getInstance(HomeActivity.this);
        backgroundManager.setColor(getResources().getColor(R.color.primaryBackgroundColor));
        backgroundManager.attach(getWindow());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets is in place before the layout is
        // inflated.
        LocaleHelper.getInstance(this).applyLocale();
        setContentView(R.layout.activity_main);
        setupBackground();
        // Uses replace, so a recreated activity swaps the container's fragment for a new one and
        // does not stack a second one on top.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, MainFragment.create()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the locale again each time the activity comes back to the foreground.
        LocaleHelper.getInstance(this).applyLocale();
    }

}
