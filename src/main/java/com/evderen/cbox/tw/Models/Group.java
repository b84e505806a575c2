package com.evderen.cbox.tw.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One channel group of the "groups" response. Its id selects the group's channels.
 */
public class Group implements Serializable {

    /**
     * Gson fills this from the "id" key; it stays null when the response lacks that key.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
