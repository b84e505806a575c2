package com.evderen.cbox.tw.Player.guidedstep;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.i;
import androidx.leanback.widget.t;
import androidx.leanback.widget.u;

import com.evderen.cbox.tw.Player.ExoPlayerActivity;
import com.evderen.cbox.tw.R;

import java.util.List;

/**
 * Top-level settings menu over the player with two entries that each push a further guided step.
 */
public class SettingsStep extends i {
    ExoPlayerActivity player;

    public SettingsStep(ExoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public t.a_2 a(Bundle savedInstanceState) {
        String title = getString(R.string.txt_settings);
        String breadcrumb = "";
        String description = "";
        Drawable icon = null;
        return new t.a_2(title, description, breadcrumb, icon);
    }

    @Override
    public void d(u action) {
        // Action ids are fixed in the action list below: 0 opens the resolution chooser, 1 the
        // channel chooser; other ids do nothing.
        switch ((int) action.b()) {
            case 0:
                ResolutionStep resolutionStep = new ResolutionStep(player);
                i.a(getFragmentManager(), resolutionStep);
                break;
            case 1:
                // false keeps settingsShown set when the chooser closes, because this settings
                // step stays open beneath it.
                ChannelChooserStep channelChooserStep = new ChannelChooserStep(player, false);
                i.a(getFragmentManager(), channelChooserStep);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that onResume sets, so the player knows the settings overlay has gone.
        player.settingsShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        player.settingsShown = true;
    }

    private void addAction(List<u> actions, long id, String title,
                           String desc) {
        u action = new u.a_2()
                .a(id)
                .b(title)
                .a(desc)
                .a();
        actions.add(action);
    }

    @Override
    public void a(List<u> actions, Bundle savedInstanceState) {
        // The ids 0 and 1 must match the cases in d.
        addAction(actions, 0, getString(R.string.txt_resolution), "");
        addAction(actions, 1, getString(R.string.txt_choose_channel), "");

    }

    @Override
    public int k() {
        return R.style.Theme_Example_Leanback_GuidedStepPlayer;
    }
}
