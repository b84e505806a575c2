/*
 * Holds a channel's name, an HD and an SD link, and an integer image id, all set by the
 * constructor. The fields are public, so code can read and change them directly as well as through
 * the getters and setters, which add no logic.
 */
package com.evderen.cbox.tw.Models;

public class ChannelModel {
    public String name;
    public String hdLink;
    public String sdLink;
    /**
     * A primitive int, so it is never null, unlike the string fields.
     */
    public int imageId;

    public ChannelModel(String name, String hdLink, String sdLink, int imageId) {
        this.name = name;
        this.hdLink = hdLink;
        this.sdLink = sdLink;
        this.imageId = imageId;
    }

    public String getHdLink() {
        return hdLink;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getSdLink() {
        return sdLink;
    }

    public void setHdLink(String hdLink) {
        this.hdLink = hdLink;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdLink(String sdLink) {
        this.sdLink = sdLink;
    }
}
