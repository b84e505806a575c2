/*
 * Retrofit interface declaring three GET endpoints relative to ApiClient's base URL, each
 * returning an RxJava Observable of the Gson-parsed model.
 */
package com.evderen.cbox.tw.api;

import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Models.Groups;
import com.evderen.cbox.tw.Models.ScheduleModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
        @GET("groups")
        Observable<Groups> getGroups();

        @GET("channels")
        Observable<Channels> getChannels(@Query("id_groups") String id_groups);

        @GET("schedules")
        Observable<ScheduleModel> getSchedules(@Query("id_groups") String id_groups, @Query("id_channels") String id_channels);

}
