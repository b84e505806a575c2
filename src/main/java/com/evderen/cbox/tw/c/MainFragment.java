/*
 * Builds the top-level browse screen with three header rows and decides which content fragment
 * each header shows. onCreate styles the screen, installs an empty rows adapter and registers
 * MainRowSelector for PageRow items. 200 ms later, ShowRowsRunnable fills in the three rows and
 * starts the entrance transition prepared in setupUi. The header ids 100, 101 and 102 set in
 * loadRows are the only ids createFragment accepts, so the two places must change together.
 */
package com.evderen.cbox.tw.c;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;

import com.evderen.cbox.tw.R;

/**
 * Loads the user's main menu screen. It has three rows, ChannelsFragment, Schedules, and Settings links.
 */

public class MainFragment extends BrowseFragment {

    private BackgroundManager backgroundManager;
    /**
     * Created in setupAdapter during onCreate; loadRows runs later and relies on it already being
     * set.
     */
    private ArrayObjectAdapter rowsAdapter;

    /** Create a row for each of the three options */
    final void loadRows() {
        // Channels
        HeaderItem channelsHeader =
                new HeaderItem(100, getString(R.string.txt_channels));
        // A PageRow carries only a header, so its content comes from the fragment MainRowSelector
        // returns for this header id.
        PageRow channelsRow = new PageRow(channelsHeader);
        rowsAdapter.add(channelsRow);

        // Schedules Row
        HeaderItem scheduleHeader = new HeaderItem(101, getString(R.string.txt_schedule));
        PageRow scheduleRow = new PageRow(scheduleHeader);
        rowsAdapter.add(scheduleRow);

        // Settings Row
        HeaderItem settingsHeader = new HeaderItem(102, getString(R.string.txt_settings));
        PageRow settingsRow = new PageRow(settingsHeader);
        rowsAdapter.add(settingsRow);
    }

    /**Set a new clean rowsAdapter.*/
    private void setupAdapter() {
        ListRowPresenter listRowPresenter = new ListRowPresenter();
        rowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        setAdapter(rowsAdapter);
        // Load the rows after a short delay
        new Handler().postDelayed(ShowRowsRunnable.create(this), 200);
    }

    public static MainFragment create() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**Set up the main Fragment's headers, colour and top icon.*/
    private void setupUi() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.transparent));
        setBadgeDrawable(getActivity().getDrawable(R.drawable.television));
        // Pairs with the startEntranceTransition call in ShowRowsRunnable, which runs once the
        // rows have been added.
        prepareEntranceTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUi();
        setupAdapter();

        backgroundManager = BackgroundManager.getInstance(getActivity());
        // From here on, selecting any PageRow goes through MainRowSelector.createFragment to get
        // its content fragment.
        getMainFragmentRegistry().registerFragment(PageRow.class, new MainRowSelector(backgroundManager));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** When called replace the correspondent Fragment depends on the selected row's ID. */

    private class MainRowSelector extends BrowseFragment.FragmentFactory {
        private final BackgroundManager backgroundManager;
        /**
         * These fields cache each page's fragment, so selecting the same header again returns the
         * same instance rather than a new one.
         */
        BaseFragment channelsFragment;
        BaseFragment scheduleFragment;

        SettingsFragment settingsFragment;

        MainRowSelector(BackgroundManager backgroundManager) {
            this.backgroundManager = backgroundManager;
        }

        // Change the background depending on the selected row
        @Override
        public Fragment createFragment(Object requestedRow) {
            Row selectedRow = (Row) requestedRow;
            // Clears any background drawable left by the previous page before the new page is
            // chosen.
            backgroundManager.setDrawable(null);
            long selectedRowId = selectedRow.getHeaderItem().getId();
            MainFragment.this.setOnSearchClickedListener(null);

            // Channels Row
            if (selectedRowId == 100) {
                MainFragment.this.setTitle("");
                // Created on the first selection and reused on every later one.
                if (channelsFragment == null) {
                    channelsFragment = ChannelsFragment.create();
                }
                return channelsFragment;
                // Schedules row
            } else if (selectedRowId == 101) {
                MainFragment.this.setTitle("");

                if (scheduleFragment == null) {
                    scheduleFragment = ScheduleFragment.create();
                }

                return scheduleFragment;
                // Settings Row
            } else if (selectedRowId == 102) {
                MainFragment.this.setTitle("");
                MainFragment.this.setOnSearchClickedListener(null);
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                }

                // Settings is the only page given a background colour here.
                backgroundManager.setColor(getResources().getColor(R.color.secondaryBackgroundColor));
                return settingsFragment;
            } else {
                // Any header id other than 100, 101 or 102 throws, for example a row added in
                // loadRows without a matching branch here.
                throw new IllegalArgumentException(String.format("Invalid row %s", requestedRow));
            }
        }
    }
}
