/*
 * Shows the player's channels as a Leanback guided-step list with one checkable action per
 * channel, checking the current one. Each action's id is the channel's index, and a click sets the
 * player's channelIndex and switches to that channel through changeChannel. While resumed the step
 * sets player.dialogShowing to true. On destroy it clears the flag only when stopOnDestroy was
 * true, so a step opened beneath it can keep the flag set.
 */
package com.evderen.cbox.tw.Player.guidedstep;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.evderen.cbox.tw.Player.ExoPlayerActivity;
import com.evderen.cbox.tw.R;

import java.util.List;

public class ChannelChooserStep extends GuidedStepFragment {
    ExoPlayerActivity player;
    boolean stopOnDestroy;

    public ChannelChooserStep(ExoPlayerActivity player, boolean stopOnDestroy) {
        this.player = player;
        this.stopOnDestroy=stopOnDestroy;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.txt_choose_channel);
        String breadcrumb = "";
        String description = getString(R.string.msg_choose_channel);
        Drawable icon = null;
        return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The id was set to the list index in onCreateActions, so casting it back to int picks the
        // same channel entry.
        player.channelIndex = (int)action.getId();
        player.changeChannel((int)action.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With false the flag stays true; SettingsStep, which opens this step with false, clears
        // it in its own onDestroy.
        if(stopOnDestroy)
        player.dialogShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        player.dialogShowing = true;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState){

        // One action per channel, in list order. The title number is the index plus one, so index
        // 0 is shown as channel 1.
        for (int i = 0; i < player.channels.getData().size(); i++) {
            // Every action shares check set 2892, so Leanback treats them as radio buttons and
            // checking one unchecks the rest.
            GuidedAction choiceAction = new GuidedAction.Builder(getActivity())
                    .enabled(true)
                    .focusable(true)
                    .checkSetId(2892)
                    .id((long) i)
                    .title(ExoPlayerActivity.formatChannelTitle(player.channels.getData().get(i), i + 1))
                    .build();
            // Pre-checks the channel now playing, so the list opens showing the current choice.
            if (player.channelIndex == i)
                choiceAction.setChecked(true);
            actions.add(choiceAction);
        }
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepPlayer;
    }


}
