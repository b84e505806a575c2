/*
 * Identity function handed to flatMapIterable. A List already is an Iterable, so returning it
 * unchanged makes the stream emit each group on its own, in list order, ready for
 * GroupToChannelsFunc.
 */
package com.evderen.cbox.tw.c;

import com.evderen.cbox.tw.Models.Group;

import java.util.List;

import rx.functions.Func1;

/**
 * Flatten (convert from parent to child) list.
 */

final class ListFlattenFunc implements Func1<List<Group>, Iterable<Group>> {
    private static final ListFlattenFunc INSTANCE = new ListFlattenFunc();

    private ListFlattenFunc() {
    }

    public static Func1<List<Group>, Iterable<Group>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Iterable<Group> call(List<Group> groups) {
        return groups;
    }
}
