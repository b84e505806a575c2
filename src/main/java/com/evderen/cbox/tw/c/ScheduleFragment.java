package com.evderen.cbox.tw.c;

import android.os.Bundle;

import androidx.leanback.widget.HeaderItem;

import com.evderen.cbox.tw.api.ApiClient;
import com.evderen.cbox.tw.d.ItemsAdapter;
import com.evderen.cbox.tw.e.ItemPresenter;
import com.evderen.cbox.tw.e.RowsManager;

import java.util.Collection;

/**
 *
 * work in the same way that work the ChannelsFragment, but it's display the results in Matches(schedule)
 * The matches are grouped into one row per channel.
 */

public class ScheduleFragment extends BaseFragment {
    static final String TAG = ScheduleFragment.class.getSimpleName();

    /**
     * channelID is not used; every call appends a new row at the end of rowsAdapter.
     */
    protected void showSchedule(int channelID, String channelName, Collection schedules, int startIndex) {
        ItemPresenter scheduleRowPresenter = new ItemPresenter();
        itemsAdapter = new ItemsAdapter(scheduleRowPresenter);
        itemsAdapter.addAll(0, schedules);

        // Uses the current row count as the header id, as the channels screen does.
        HeaderItem header = new HeaderItem(rowsAdapter.size(),
                channelName);

        rowsManager = new RowsManager(header, itemsAdapter);
        rowsManager.setPosition(startIndex);
        // add the row to the rows adapter
        rowsAdapter.add(rowsManager);
        if (getMainFragmentAdapter() != null) // refresh the adapter
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }

    public static ScheduleFragment create() {
        Bundle args = new Bundle();
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void loadContent() {
        loadSchedule();
        setupContent();
    }

    void loadSchedule() {
        // Rows are added once the response arrives; loadContent does not wait for it.
        ApiClient.getInstance(getActivity()).getSchedules().subscribe(ScheduleAction.create(this), ScheduleErrorAction.getInstance());
    }
}
