/*
 * Top-level settings menu for the player with two actions: id 0 opens ResolutionStep and id 1
 * opens ChannelChooserStep. Each is pushed on top of this step through the fragment manager. The
 * step keeps player.dialogShowing true while resumed and clears it when destroyed. The player
 * comes from the constructor, or from onAttach when the system recreates the step through the
 * no-argument constructor.
 */
package com.evderen.cbox.tw.Player.guidedstep;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.evderen.cbox.tw.Player.ExoPlayerActivity;
import com.evderen.cbox.tw.R;

import java.util.List;

public class SettingsStep extends GuidedStepFragment {
    ExoPlayerActivity player;

    public SettingsStep(ExoPlayerActivity player) {
        this.player = player;
    }

    /** Used when the system recreates the step; onAttach then hands it the player. */
    public SettingsStep() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs for both constructors, so the host activity must be an ExoPlayerActivity or the
        // cast throws ClassCastException.
        player = (ExoPlayerActivity) context;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.txt_settings);
        String breadcrumb = "";
        String description = "";
        Drawable icon = null;
        return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Ids other than 0 and 1 fall through the switch and do nothing.
        switch ((int) action.getId()) {
            case 0:
                ResolutionStep resolutionStep = new ResolutionStep(player);
                // add places the new step above this one, so this step is not destroyed and
                // dialogShowing stays true while the child is open.
                GuidedStepFragment.add(getFragmentManager(), resolutionStep);
                break;
            case 1:
                // false keeps dialogShowing set when the chooser closes, because this settings
                // step stays open beneath it.
                ChannelChooserStep channelChooserStep = new ChannelChooserStep(player, false);
                GuidedStepFragment.add(getFragmentManager(), channelChooserStep);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers the channel chooser opened from here, which leaves the flag set when it
        // closes.
        player.dialogShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        player.dialogShowing = true;
    }

    private void addAction(List<GuidedAction> actions, long id, String title,
                           String desc) {
        // Builder without a context, used for plain menu items that need no check set.
        GuidedAction action = new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(desc)
                .build();
        actions.add(action);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // The ids 0 and 1 must match the cases in onGuidedActionClicked.
        addAction(actions, 0, getString(R.string.txt_resolution), "");
        addAction(actions, 1, getString(R.string.txt_choose_channel), "");

    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepPlayer;
    }
}
