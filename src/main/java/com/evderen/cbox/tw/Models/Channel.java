/*
 * Holds one channel entry as Gson maps it from JSON, with each field bound to the key in its
 * @SerializedName. All values are plain strings with no checks or parsing. The setters overwrite
 * fields directly, and only getLink4 changes what it returns. The class is Serializable, so
 * instances can go through Java serialization as they are.
 */
package com.evderen.cbox.tw.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Channel implements Serializable {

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
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_groups")
    @Expose
    private String idGroups;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("link2")
    @Expose
    private String link2;
    @SerializedName("link3")
    @Expose
    private String link3;
    /**
     * Starts as "" so it stays non-null when the JSON has no link4 key, since the field
     * initialiser runs in the default constructor. An explicit JSON null can still set it to null,
     * which is why the getter guards against it.
     */
    @SerializedName("link4")
    @Expose
    private String link4 = "";
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("mobile_logo")
    @Expose
    private String mobileLogo;
    @SerializedName("name_ar")
    @Expose
    private String nameAr;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("real_channel_logo")
    @Expose
    private String realChannelLogo;
    /**
     * Bound to the key logo_name, not real_name. It defaults to "", but unlike link4 its getter
     * has no null guard, so a JSON null comes back as null.
     */
    @SerializedName("logo_name")
    @Expose
    private String realName = "";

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

    public String getId() {
        return id;
    }

    public String getIdGroups() {
        return idGroups;
    }

    public String getLink() {
        return link;
    }

    public String getLink2() {
        return link2;
    }

    public String getLink3() {
        return link3;
    }

    /**
     * A null link4 reads back as "". So callers never get null from this getter, whether the value
     * came from JSON or from setLink4(null).
     */
    public String getLink4() {
        return link4 == null ? "" : link4;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getRealChannelLogo() {
        return realChannelLogo;
    }

    public String getRealName() {
        return realName;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIdGroups(String idGroups) {
        this.idGroups = idGroups;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink2(String link2) {
        this.link2 = link2;
    }

    public void setLink3(String link3) {
        this.link3 = link3;
    }

    /**
     * No check is made here; a null stored here is turned into "" only when read back through
     * getLink4.
     */
    public void setLink4(String link4) {
        this.link4 = link4;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobileLogo(String mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setRealChannelLogo(String realChannelLogo) {
        this.realChannelLogo = realChannelLogo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
