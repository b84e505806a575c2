/*
 * Holds one schedule entry as Gson reads it from JSON. Each field is bound to a snake_case key by
 * its SerializedName annotation, and the getter and setter pairs only read and write those fields,
 * with no checks. Because every field is a String, the class does no parsing, and its fields need
 * no extra handling under Java serialization.
 */
package com.evderen.cbox.tw.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no explicit constructor, so Gson and callers use the implicit no-argument one. Any key
 * missing from the JSON leaves its field null, not empty.
 */
public class Schedule implements Serializable {

    /**
     * The three link fields sit side by side under channels_link, channels_link2 and
     * channels_link3. Nothing here prefers one over another, so callers choose which to use and
     * must handle any of them being null.
     */
    @SerializedName("channels_link")
    @Expose
    private String channelsLink;
    @SerializedName("channels_link2")
    @Expose
    private String channelsLink2;
    @SerializedName("channels_link3")
    @Expose
    private String channelsLink3;
    /**
     * Expose only matters when the Gson instance is built to exclude unannotated fields. Every
     * field here carries it, so such a Gson still reads and writes all of them.
     */
    @SerializedName("channels_logo")
    @Expose
    private String channelsLogo;
    @SerializedName("channels_mobile_logo")
    @Expose
    private String channelsMobileLogo;
    /**
     * The _ar and _en keys map to separate fields, as with the groups and program type names
     * below. A reader choosing one must handle either being null on its own.
     */
    @SerializedName("channels_name_ar")
    @Expose
    private String channelsNameAr;
    @SerializedName("channels_name_en")
    @Expose
    private String channelsNameEn;
    @SerializedName("episode")
    @Expose
    private String episode;
    @SerializedName("groups_link")
    @Expose
    private String groupsLink;
    @SerializedName("groups_logo")
    @Expose
    private String groupsLogo;
    @SerializedName("groups_main_icon")
    @Expose
    private String groupsMainIcon;
    @SerializedName("groups_mobile_logo")
    @Expose
    private String groupsMobileLogo;
    @SerializedName("groups_name_ar")
    @Expose
    private String groupsNameAr;
    @SerializedName("groups_name_en")
    @Expose
    private String groupsNameEn;
    @SerializedName("groups_sub_icon")
    @Expose
    private String groupsSubIcon;
    @SerializedName("highlight")
    @Expose
    private String highlight;
    /**
     * The id, id_channels, id_groups and id_program_types values are all kept as Strings, so
     * comparing or sorting them as numbers needs parsing first. For example, "10" sorts before "9"
     * as text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_channels")
    @Expose
    private String idChannels;
    @SerializedName("id_groups")
    @Expose
    private String idGroups;
    @SerializedName("id_program_types")
    @Expose
    private String idProgramTypes;
    @SerializedName("program_name")
    @Expose
    private String programName;
    /**
     * program_time is stored exactly as received, with no parsing or time zone handling, so any
     * format check or conversion happens wherever the value is used.
     */
    @SerializedName("program_time")
    @Expose
    private String programTime;
    @SerializedName("program_types_name_ar")
    @Expose
    private String programTypesNameAr;
    @SerializedName("program_types_name_en")
    @Expose
    private String programTypesNameEn;
    /**
     * season and year are text, like episode above. An empty or non-numeric value is kept as it
     * is, and a missing key leaves null.
     */
    @SerializedName("season")
    @Expose
    private String season;
    @SerializedName("year")
    @Expose
    private String year;

    /**
     * Each getter returns the stored reference directly and may return null for any key the JSON
     * lacked.
     */
    public String getChannelsLink() {
        return channelsLink;
    }

    public String getChannelsLink2() {
        return channelsLink2;
    }

    public String getChannelsLink3() {
        return channelsLink3;
    }

    public String getChannelsLogo() {
        return channelsLogo;
    }

    public String getChannelsMobileLogo() {
        return channelsMobileLogo;
    }

    public String getChannelsNameAr() {
        return channelsNameAr;
    }

    public String getChannelsNameEn() {
        return channelsNameEn;
    }

    public String getEpisode() {
        return episode;
    }

    public String getGroupsLink() {
        return groupsLink;
    }

    public String getGroupsLogo() {
        return groupsLogo;
    }

    public String getGroupsMainIcon() {
        return groupsMainIcon;
    }

    public String getGroupsMobileLogo() {
        return groupsMobileLogo;
    }

    public String getGroupsNameAr() {
        return groupsNameAr;
    }

    public String getGroupsNameEn() {
        return groupsNameEn;
    }

    public String getGroupsSubIcon() {
        return groupsSubIcon;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getId() {
        return id;
    }

    public String getIdChannels() {
        return idChannels;
    }

    public String getIdGroups() {
        return idGroups;
    }

    public String getIdProgramTypes() {
        return idProgramTypes;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramTime() {
        return programTime;
    }

    public String getProgramTypesNameAr() {
        return programTypesNameAr;
    }

    public String getProgramTypesNameEn() {
        return programTypesNameEn;
    }

    public String getSeason() {
        return season;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters assign without validation, so an empty string is kept as it is. A null field is left
     * out of Gson output unless the Gson instance is set to serialize nulls.
     */
    public void setChannelsLink(String channelsLink) {
        this.channelsLink = channelsLink;
    }

    public void setChannelsLink2(String channelsLink2) {
        this.channelsLink2 = channelsLink2;
    }

    public void setChannelsLink3(String channelsLink3) {
        this.channelsLink3 = channelsLink3;
    }

    public void setChannelsLogo(String channelsLogo) {
        this.channelsLogo = channelsLogo;
    }

    public void setChannelsMobileLogo(String channelsMobileLogo) {
        this.channelsMobileLogo = channelsMobileLogo;
    }

    public void setChannelsNameAr(String channelsNameAr) {
        this.channelsNameAr = channelsNameAr;
    }

    public void setChannelsNameEn(String channelsNameEn) {
        this.channelsNameEn = channelsNameEn;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setGroupsLink(String groupsLink) {
        this.groupsLink = groupsLink;
    }

    public void setGroupsLogo(String groupsLogo) {
        this.groupsLogo = groupsLogo;
    }

    public void setGroupsMainIcon(String groupsMainIcon) {
        this.groupsMainIcon = groupsMainIcon;
    }

    public void setGroupsMobileLogo(String groupsMobileLogo) {
        this.groupsMobileLogo = groupsMobileLogo;
    }

    public void setGroupsNameAr(String groupsNameAr) {
        this.groupsNameAr = groupsNameAr;
    }

    public void setGroupsNameEn(String groupsNameEn) {
        this.groupsNameEn = groupsNameEn;
    }

    public void setGroupsSubIcon(String groupsSubIcon) {
        this.groupsSubIcon = groupsSubIcon;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdChannels(String idChannels) {
        this.idChannels = idChannels;
    }

    public void setIdGroups(String idGroups) {
        this.idGroups = idGroups;
    }

    public void setIdProgramTypes(String idProgramTypes) {
        this.idProgramTypes = idProgramTypes;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramTime(String programTime) {
        this.programTime = programTime;
    }

    public void setProgramTypesNameAr(String programTypesNameAr) {
        this.programTypesNameAr = programTypesNameAr;
    }

    public void setProgramTypesNameEn(String programTypesNameEn) {
        this.programTypesNameEn = programTypesNameEn;
    }

    /**
     * setSeason stores text verbatim, so a caller holding a number must convert it first; for
     * example, 3 is passed as "3".
     */
    public void setSeason(String season) {
        this.season = season;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
