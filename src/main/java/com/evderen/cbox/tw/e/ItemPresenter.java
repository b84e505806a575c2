/*
 * Chooses a card presenter for each item in a leanback row. Each presenter creates its card view
 * and binds the item to it.
 */
package com.evderen.cbox.tw.e;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Models.Match;
import com.evderen.cbox.tw.cards.ChannelCardView;
import com.evderen.cbox.tw.cards.ScheduleCardView;

/**
 * Shows a Channel as a ChannelCardView and a Match as a ScheduleCardView.
 */
public class ItemPresenter extends PresenterSelector {

    private final Presenter channelPresenter = new Presenter() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Each new view holder gets a new ChannelCardView built from the parent's context.
            // Later binds reuse that view for other channels.
            return new ViewHolder(new ChannelCardView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            ((ChannelCardView) viewHolder.view).bindChannel((Channel) item);
        }

        // Unbinding clears nothing, so a recycled card keeps its old content until the next bind
        // overwrites it.
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    };

    private final Presenter matchPresenter = new Presenter() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(new ScheduleCardView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            ((ScheduleCardView) viewHolder.view).bindMatch((Match) item);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    };

    @Override
    public Presenter getPresenter(Object item) {
        // Anything that is not a Match goes to the channel presenter, not only Channel items, and
        // that presenter's bind casts the item to Channel.
        return item instanceof Match ? matchPresenter : channelPresenter;
    }
}
