/*
 * Turns one schedule response into rows, one per channel. It sorts the matches by numeric channel
 * id, cuts the sorted list into runs that share an id, and passes each run to
 * ScheduleFragment.showSchedule with the first match's channel name as the row header. For
 * example, ids 3, 1, 3, 2 sort to 1, 2, 3, 3 and give three rows, the last one holding two
 * matches.
 */
package com.evderen.cbox.tw.c;

import android.util.Log;

import com.evderen.cbox.tw.Models.Match;
import com.evderen.cbox.tw.Models.ScheduleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

final class ScheduleAction implements Action1<ScheduleModel> {
    private final ScheduleFragment owner;

    private ScheduleAction(ScheduleFragment owner) {
        this.owner = owner;
    }

    public static Action1<ScheduleModel> create(ScheduleFragment owner) {
        return new ScheduleAction(owner);
    }

    @Override
    public void call(ScheduleModel scheduleModel) {

        Log.i(ScheduleFragment.TAG, "the api is " + scheduleModel.getApiStatus());

        // Sort the matches by channel id
        Collections.sort(scheduleModel.getData(), new Comparator<Match>() {
            @Override
            public int compare(Match s1, Match s2) {
                // Ids are strings parsed as ints, so a non-numeric id makes parseInt throw
                // NumberFormatException. Collections.sort is stable, so matches on the same
                // channel keep their response order.
                if (Integer.parseInt(s1.getIdChannels()) < Integer.parseInt(s2.getIdChannels())) return -1;
                if (Integer.parseInt(s1.getIdChannels()) > Integer.parseInt(s2.getIdChannels())) return 1;
                return 0;
            }
        });


        // An empty list shows no row, and this check also keeps the get(0) below in range.
        if (scheduleModel.getData().size() != 0) {
            List<Match> schedules = new ArrayList<Match>();
            String currentId = scheduleModel.getData().get(0).getIdChannels();

            for (int i = 0; i < scheduleModel.getData().size(); i++) {
                if (currentId.equals(scheduleModel.getData().get(i).getIdChannels())) {
                    schedules.add(scheduleModel.getData().get(i));
                } else {
                    // A new id closes the current run, which always holds at least one match, so
                    // get(0) is in range.
                    owner.showSchedule(0, schedules.get(0).getChannelsNameAr(), schedules, 1);

                    schedules = new ArrayList<>();
                    currentId = scheduleModel.getData().get(i).getIdChannels();
                    schedules.add(scheduleModel.getData().get(i));

                }
            }

            // The loop emits a run only when the id changes, so the last run is shown here.
            owner.showSchedule(0, schedules.get(0).getChannelsNameAr(), schedules, 1);
        }

    }
}
