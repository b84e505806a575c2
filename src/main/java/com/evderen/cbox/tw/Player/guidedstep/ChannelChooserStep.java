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
 * Guided step listing every channel of the player; picking one switches playback.
 */
public class ChannelChooserStep extends i {
    ExoPlayerActivity player;
    boolean stopOnDestroy;

    public ChannelChooserStep(ExoPlayerActivity player, boolean stopOnDestroy) {
        this.player = player;
        this.stopOnDestroy=stopOnDestroy;
    }

    @Override
    public t.a_2 a(Bundle savedInstanceState) {
        String title = getString(R.string.txt_choose_channel);
        String breadcrumb = "";
        String description = getString(R.string.msg_choose_channel);
        Drawable icon = null;
        return new t.a_2(title, description, breadcrumb, icon);
    }

    @Override
    public void d(u action) {
        // The action id is the channel's position in player.channels, set when the list was built,
        // so it indexes that list directly.
        player.currentChannelIndex = (int)action.b();
        player.playChannel((int)action.b());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the standalone chooser clears the flag; when opened from SettingsStep the settings
        // step is still shown underneath.
        if(stopOnDestroy)
        player.settingsShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        player.settingsShown = true;
    }

    @Override
    public void a(List<u> actions, Bundle savedInstanceState){

        // One action per channel, numbered from 1 in the title while the id stays zero-based; an
        // empty channel list gives an empty chooser.
        for (int i = 0; i < player.channels.getData().size(); i++) {
            u choiceAction = new u.a_2(getActivity())
                    .b(true)
                    .a(true)
                    .a(2892)
                    .a((long) i)
                    .b(ExoPlayerActivity.getChannelTitle(player.channels.getData().get(i), i + 1))
                    .a();
            // Pre-checks the channel that is playing now.
            if (player.currentChannelIndex == i)
                choiceAction.a(true);
            actions.add(choiceAction);
        }
    }

    @Override
    public int k() {
        return R.style.Theme_Example_Leanback_GuidedStepPlayer;
    }


}
