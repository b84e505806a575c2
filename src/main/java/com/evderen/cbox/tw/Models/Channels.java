/*
 * Wraps a channel list reply from the API as Gson maps it. The api_message and api_status fields
 * sit beside a data list of Channel entries, and no field is checked or defaulted.
 */
package com.evderen.cbox.tw.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Channels implements Serializable {

    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    @SerializedName("api_status")
    @Expose
    private Integer apiStatus;
    @SerializedName("data")
    @Expose
    private List<Channel> data = null;

    public String getApiMessage() {
        return apiMessage;
    }

    public Integer getApiStatus() {
        return apiStatus;
    }

    public List<Channel> getData() {
        return data;
    }

    public void setApiMessage(String apiMessage) {
        this.apiMessage = apiMessage;
    }

    public void setApiStatus(Integer apiStatus) {
        this.apiStatus = apiStatus;
    }

    public void setData(List<Channel> data) {
        this.data = data;
    }
}
