/*
 * Maps one channel group to the request for that group's channels, keyed by the group's id.
 * ChannelsFragment uses it in concatMap, so each group's request starts only after the previous
 * one completes, and rows appear in group order.
 */
package com.evderen.cbox.tw.c;

import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Models.Group;
import com.evderen.cbox.tw.api.ApiClient;

import rx.Observable;
import rx.functions.Func1;

/**
 * Load the channels of each group.
 */

final class GroupToChannelsFunc implements Func1<Group, Observable<Channels>> {
    private final ChannelsFragment owner;

    private GroupToChannelsFunc(ChannelsFragment owner) {
        this.owner = owner;
    }

    public static Func1<Group, Observable<Channels>> create(ChannelsFragment owner) {
        return new GroupToChannelsFunc(owner);
    }

    @Override
    public Observable<Channels> call(Group group) {
        // The activity is read when the call runs, not when this object is built.
        return ApiClient.getInstance(owner.getActivity()).getChannels(group.getId());
    }
}
