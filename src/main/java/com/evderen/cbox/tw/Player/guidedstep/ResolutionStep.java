/*
 * Lists the resolution names from a string-array resource as radio actions and checks the one
 * equal to the player's preferredResolution. Entries containing "1080" are offered only when the
 * current channel's link4 contains "m3u8". A click saves the chosen title in AppPreferences, reads
 * it back into preferredResolution and reloads the current channel, so the new resolution takes
 * effect at once.
 */
package com.evderen.cbox.tw.Player.guidedstep;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.evderen.cbox.tw.Player.ExoPlayerActivity;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.prefs.AppPreferences;

import java.util.List;

public class ResolutionStep extends GuidedStepFragment {
    ExoPlayerActivity player;

    public ResolutionStep(ExoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.txt_resolution_chooser);
        String breadcrumb = "";
        String description = getString(R.string.msg_resolution_chooser);
        Drawable icon = null;
        return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The action title is the resource entry itself, so the stored value matches the strings
        // compared against preferredResolution when the list is built.
        AppPreferences.getInstance(player).setResolution((String) action.getTitle());
        // Reads the value back through AppPreferences instead of reusing the title, so the player
        // holds exactly what the preferences return.
        player.preferredResolution = AppPreferences.getInstance(player).getResolution();
        // Reopens the same channel index so the stream restarts with the new resolution.
        player.changeChannel(player.channelIndex);
    }

    @Override
    public void onResume() {
        player.dialogShowing = true;
        super.onResume();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        String[] resolutions = getResources().getStringArray(R.array.pref_resolution_entries);
        // For example, with entries 720p and 1080p and a link4 without m3u8, only 720p is added.
        for (int i = 0; i < resolutions.length; i++) {
            // 1080 is only offered for channels with an m3u8 stream
            if (!resolutions[i].contains("1080")||player.channels.getData().get(player.channelIndex).getLink4().contains("m3u8")) {
                // The id is the index in the full resource array, so ids can skip a filtered-out
                // entry; the click handler uses the title, not the id.
                GuidedAction action = new GuidedAction.Builder(getActivity())
                        .enabled(true)
                        .focusable(true)
                        .checkSetId(2893)
                        .id((long) i)
                        .title(resolutions[i])
                        .build();
                // preferredResolution must be non-null here, or equals throws.
                if (player.preferredResolution.equals(resolutions[i]))
                    action.setChecked(true);
                actions.add(action);
            }
        }
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepPlayer;
    }
}
