/*
 * Unwraps the groups response into its list of Group objects. ChannelsFragment applies it with
 * map, and ListFlattenFunc then splits that list into single groups. It holds no state, so one
 * shared instance serves every call.
 */
package com.evderen.cbox.tw.c;

import com.evderen.cbox.tw.Models.Group;
import com.evderen.cbox.tw.Models.Groups;

import java.util.List;

import rx.functions.Func1;

/**
 * Unbox groups container objects into their contained value.
 */

final class GroupsToListFunc implements Func1<Groups, List<Group>> {
    private static final GroupsToListFunc INSTANCE = new GroupsToListFunc();

    private GroupsToListFunc() {
    }

    public static Func1<Groups, List<Group>> getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Group> call(Groups groups) {
        return groups.getGroups();
    }
}
