/*
 * Wraps a group list reply from the API in the same shape as Channels: api_message, api_status and
 * a data list, here of Group entries. No field is checked or defaulted.
 */
package com.evderen.cbox.tw.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Groups implements Serializable {

    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    @SerializedName("api_status")
    @Expose
    private Integer apiStatus;
    /**
     * Read through getGroups but written through setData. The JSON key is data, and the list is
     * null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Group> data = null;

    public String getApiMessage() {
        return apiMessage;
    }

    public Integer getApiStatus() {
        return apiStatus;
    }

    public List<Group> getGroups() {
        return data;
    }

    public void setApiMessage(String apiMessage) {
        this.apiMessage = apiMessage;
    }

    public void setApiStatus(Integer apiStatus) {
        this.apiStatus = apiStatus;
    }

    public void setData(List<Group> data) {
        this.data = data;
    }

}
