package com.evderen.cbox.tw.c;

import com.evderen.cbox.tw.Models.Channels;

import java.util.Collections;

import rx.functions.Action1;

/**
 * Update display: show Cards' rows.
 */

final class ChannelsAction implements Action1<Channels> {
    /**
     * The fragment that receives each channel row for display.
     */
    private final ChannelsFragment owner;

    private ChannelsAction(ChannelsFragment owner) {
        this.owner = owner;
    }

    public static Action1<Channels> create(ChannelsFragment owner) {
        return new ChannelsAction(owner);
    }

    @Override
    public void call(Channels channels) {
        // A group without channels gets no row.
        if (channels.getData().isEmpty())
            return;

        // Reverse the order of the channels
        Collections.reverse(channels.getData());

        // Show the channels as a row named after their group
        owner.showChannels(channels.getData().get(0).getGroupsNameAr(), channels, 1);
    }
}
