package com.evderen.cbox.tw.e;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.d.ItemsAdapter;

/**
 * One row of cards under its header. A channels row keeps its channel list, in the order its cards
 * show, so a click can hand it to the player.
 */
public class RowsManager extends ListRow {
    private int position;
    /**
     * Null for a row on which setChannels was never called; BaseFragment passes it to the player
     * unchanged.
     */
    private Channels channels;

    public RowsManager(HeaderItem header, ItemsAdapter itemsAdapter) {
        super(header, itemsAdapter);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChannels(Channels channels) {
        this.channels = channels;
    }

    public Channels getChannels() {
        return channels;
    }
}
