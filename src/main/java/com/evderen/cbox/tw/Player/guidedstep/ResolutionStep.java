package com.evderen.cbox.tw.Player.guidedstep;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.i;
import androidx.leanback.widget.t;
import androidx.leanback.widget.u;

import com.evderen.cbox.tw.Player.ExoPlayerActivity;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.prefs.AppPreferences;

import java.util.List;

/**
 * Guided step choosing a stream resolution for the channel that is playing.
 */
public class ResolutionStep extends i {
    ExoPlayerActivity player;

    public ResolutionStep(ExoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public t.a_2 a(Bundle savedInstanceState) {
        String title = getString(R.string.txt_resolution_chooser);
        String breadcrumb = "";
        String description = getString(R.string.msg_resolution_chooser);
        Drawable icon = null;
        return new t.a_2(title, description, breadcrumb, icon);
    }

    @Override
    public void d(u action) {
        // The chosen title is stored, then read back so the player uses the value as the
        // preferences keep it, and the current channel restarts with it.
        AppPreferences.getInstance(player).setResolution((String) action.o());
        player.resolution = AppPreferences.getInstance(player).getResolution();
        player.playChannel(player.currentChannelIndex);
    }

    @Override
    public void onResume() {
        // No onDestroy resets this flag here; the underlying settings step or player handles it.
        player.settingsShown = true;
        super.onResume();
    }

    @Override
    public void a(List<u> actions, Bundle savedInstanceState) {
        String[] resolutions = getResources().getStringArray(R.array.pref_resolution_entries);
        // The action id is the index into the resource array, not into the filtered list, so ids
        // can skip a number when a 1080 entry is left out.
        for (int i = 0; i < resolutions.length; i++) {
            // 1080 is only offered for channels with an m3u8 stream
            if (!resolutions[i].contains("1080")||player.channels.getData().get(player.currentChannelIndex).getLink4().contains("m3u8")) {
                u action = new u.a_2(getActivity())
                        .b(true)
                        .a(true)
                        .a(2893)
                        .a((long) i)
                        .b(resolutions[i])
                        .a();
                // Checks the entry whose text equals the stored resolution; if none matches,
                // nothing is checked.
                if (player.resolution.equals(resolutions[i]))
                    action.a(true);
                actions.add(action);
            }
        }
    }

    @Override
    public int k() {
        return R.style.Theme_Example_Leanback_GuidedStepPlayer;
    }
}
