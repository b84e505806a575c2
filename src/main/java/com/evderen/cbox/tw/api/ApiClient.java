/*
 * Lazily created singleton wrapping a Retrofit service for the groups, channels and schedules
 * endpoints. The constructor builds an OkHttp client with a pass-through interceptor and retry on
 * connection failure, and stores it in the static httpClient. It reads the base URL from default
 * shared preferences, falling back to a fixed URL, and sets up lenient Gson and the RxJava call
 * adapter. Each public method returns an Observable that makes its request on the io scheduler and
 * delivers on the Android main thread. Because the instance is cached, a later change to the base
 * URL setting is not picked up by an existing instance.
 */
package com.evderen.cbox.tw.api;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Models.Groups;
import com.evderen.cbox.tw.Models.ScheduleModel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {
    public static OkHttpClient httpClient;
    /**
     * Lenient mode lets Gson accept slightly malformed JSON that strict parsing would reject.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    private final ApiService service;
    private static ApiClient instance;
    private ApiClient(Context context) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        httpClientBuilder.addInterceptor(new RequestInterceptor());
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClient = httpClientBuilder.build();
        Retrofit retrofit =new  Retrofit.Builder()
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("api_base_url", "http://streaming.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
        service = retrofit.create(ApiService.class);

      // The constructor publishes itself here, which is why getInstance only calls new without
      // assigning the result.
      instance=this;
    }


    /**
     * Double-checked creation; only the first context passed is ever used, to read the base URL
     * setting, and it is not stored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // the constructor registers itself as the instance
                    new ApiClient(context);
                }
            }
        }
        return instance;
    }
    public Observable<ScheduleModel> getSchedules() {

        // Nothing is sent until a subscriber subscribes; the request then runs on an io thread and
        // results arrive on the main thread. Both query ids are passed as "0".
        return service.getSchedules("0", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Channels> getChannels(String id_group) {

        // id_group is sent as the id_groups query parameter; Retrofit leaves out a query parameter
        // whose value is null.
        return service.getChannels(id_group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Groups> getGroups() {

        return service.getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private class RequestInterceptor implements Interceptor {
        // Passes every request on unchanged
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }
}
