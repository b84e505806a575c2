/*
 * Stand-in for leanback-preference's LeanbackSettingsRootView, which is not served here: the
 * settings root, which hands the Back key to a listener first.
 */
package androidx.leanback.preference;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class LeanbackSettingsRootView extends FrameLayout {
    private OnKeyListener onBackKeyListener;

    public LeanbackSettingsRootView(Context context) {
        super(context);
    }

    public void setOnBackKeyListener(OnKeyListener onBackKeyListener) {
        this.onBackKeyListener = onBackKeyListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBackKeyListener != null
                && onBackKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
