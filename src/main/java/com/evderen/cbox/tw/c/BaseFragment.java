/*
 * Base for leanback row pages. onCreate creates an empty rows adapter and then calls the
 * subclass's loadContent, which fills it and calls setupContent. The click listener opens
 * ExoPlayerActivity with the clicked row's channel list under channels_model and the card's id
 * under channel_id.
 */
package com.evderen.cbox.tw.c;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Player.ExoPlayerActivity;
import com.evderen.cbox.tw.d.ItemsAdapter;
import com.evderen.cbox.tw.e.RowsManager;

/**
 * A page of card rows. Each page fills its rows in loadContent(); a click on a channel card plays
 * that channel.
 */
public abstract class BaseFragment extends RowsFragment {
    protected ArrayObjectAdapter rowsAdapter;
    protected ItemsAdapter itemsAdapter;
    protected RowsManager rowsManager;

    protected abstract void loadContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter has to exist before loadContent runs, because subclasses add their rows to
        // it there.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        loadContent();
    }

    /** Shows the rows adapter on this page and joins the card clicks. */
    protected void setupContent() {
        setAdapter(rowsAdapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Clicks on any other item, such as a Match card, do nothing.
                if (item instanceof Channel) {
                    Intent intent = new Intent(getActivity(), ExoPlayerActivity.class);
                    // The cast requires every row that holds Channel cards to be a RowsManager.
                    // The player uses this list to switch between channels and the id to pick the
                    // first one to play.
                    intent.putExtra("channels_model", ((RowsManager) row).getChannels());
                    intent.putExtra("channel_id", ((Channel) item).getId());
                    startActivity(intent);
                }
            }
        });
    }
}
