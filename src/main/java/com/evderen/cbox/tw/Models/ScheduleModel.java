/*
 * Wraps a response made of a message, a numeric status and a list of Match entries, which Gson
 * binds to the api_message, api_status and data keys.
 */
package com.evderen.cbox.tw.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleModel {

    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    /**
     * This is an Integer, not an int, so a missing api_status stays null, and unboxing it into an
     * int would throw.
     */
    @SerializedName("api_status")
    @Expose
    private Integer apiStatus;
    @SerializedName("data")
    @Expose
    private List<Match> data = null;

    public String getApiMessage() {
        return apiMessage;
    }

    public Integer getApiStatus() {
        return apiStatus;
    }

    public List<Match> getData() {
        return data;
    }

    public void setApiMessage(String apiMessage) {
        this.apiMessage = apiMessage;
    }

    public void setApiStatus(Integer apiStatus) {
        this.apiStatus = apiStatus;
    }

    public void setData(List<Match> data) {
        this.data = data;
    }

}
