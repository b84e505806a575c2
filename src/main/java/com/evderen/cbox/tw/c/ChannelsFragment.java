package com.evderen.cbox.tw.c;

import android.os.Bundle;

import androidx.leanback.widget.HeaderItem;

import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.api.ApiClient;
import com.evderen.cbox.tw.d.ItemsAdapter;
import com.evderen.cbox.tw.e.ItemPresenter;
import com.evderen.cbox.tw.e.RowsManager;

/**
 * Shows a row of channels for each channel group.
 * <p>
 * The algorithm work in the following way:
 * <p>
 * 1- API calls and returns the list of Groups.
 * 2- For each Group in the list: it calls the Channels and returns the list of channels of this Group.
 * 3- Shows the Row (with the channel order reversed).
 */

public class ChannelsFragment extends BaseFragment {

    public static ChannelsFragment create() {
        Bundle args = new Bundle();
        ChannelsFragment fragment = new ChannelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadContent() {
        // Starts the asynchronous load; rows appear later, one per group, as each response
        // arrives.
        loadChannelGroups();

        setupContent();
    }

    /**
     * Transform the user's list of Groups into a list of their associated Cards.
     */
    void loadChannelGroups() {
        // concatMap keeps the channel requests in group order, so the rows appear in the same
        // order as the groups.
        ApiClient.getInstance(getActivity()).getGroups().map(GroupsToListFunc.getInstance())
                .flatMapIterable(ListFlattenFunc.getInstance())
                .concatMap(GroupToChannelsFunc.create(this))
                .subscribe(ChannelsAction.create(this), ErrorLogAction.getInstance());
    }

    /**
     * Each call builds a new adapter and row and appends it at the end, so calls add rows rather
     * than replace them.
     */
    protected void showChannels(String channelsName, Channels channels, int startIndex) {
        ItemPresenter channelsRowPresenter = new ItemPresenter();
        itemsAdapter = new ItemsAdapter(channelsRowPresenter);
        itemsAdapter.addAll(0, channels.getData());

        // Header id is the current row count, so row ids run 0, 1, 2 in the order rows are added.
        HeaderItem header = new HeaderItem(rowsAdapter.size(),
                channelsName);
        rowsManager = new RowsManager(header, itemsAdapter);

        rowsManager.setPosition(startIndex);
        rowsManager.setChannels(channels);

        // add the row to the rows adapter
        rowsAdapter.add(rowsManager);
        if (getMainFragmentAdapter() != null) // refresh the adapter
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }
}
