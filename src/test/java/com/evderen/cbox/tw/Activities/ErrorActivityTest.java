/*
 * Robolectric tests of ErrorActivity. The error screen shows the app's error message and dismiss
 * text in leanback's error layout. Its button finishes the activity and removes the fragment.
 * Recreating the activity leaves exactly one fragment view in the container.
 */
package com.evderen.cbox.tw.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evderen.cbox.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Test
    public void theErrorScreenShowsItsMessageAndItsButtonClosesIt() {
        ErrorActivity activity = Robolectric.setupActivity(ErrorActivity.class);
        TextView message = activity.findViewById(androidx.leanback.R.id.message);
        Button button = activity.findViewById(androidx.leanback.R.id.button);
        assertEquals(activity.getString(R.string.error_fragment_message), message.getText().toString());
        assertEquals(activity.getString(R.string.dismiss_error), button.getText().toString());

        button.performClick();
        // Runs the main-looper work posted by the click, so the finish and the fragment removal
        // have happened before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.main_fragment));
    }

    @Test
    public void aRecreatedErrorScreenKeepsOneFragment() {
        // recreate destroys and rebuilds the activity. A child count of one shows that the
        // restored fragment was not added a second time.
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_fragment)).getChildCount());
    }
}
