/*
 * A club record that Gson fills from JSON through the SerializedName keys and that ObjectBox
 * stores locally. It has two ids: dbId is the store's own row id, and clubId is the server id,
 * which ObjectBox keeps unique. getId and setId expose clubId as a string.
 */
package com.weldalin.pome.chat.database.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

import java.io.Serializable;

@Keep
@Entity
public class ClubInfo implements Serializable {
    /**
     * ObjectBox treats 0 as a new object and assigns this id when the object is first put.
     */
    @Id
    public long dbId;

    /**
     * The unique index makes ObjectBox reject a second stored object with the same clubId. The
     * constructors that take no clubId leave it at 0, which can collide the same way.
     */
    @Unique
    @SerializedName("id")
    public long clubId;
    /**
     * 名称
     */
    @SerializedName("name")
    public String interestName = "";

    public String icon;
    /**
     * 社团描述
     */
    public String description;
    /**
     * 类别
     */
    @SerializedName("club_category")
    public String clubCategory;

    /**
     * Gson builds objects through the no-argument constructor, so this 0 and the other initial
     * values stay when the JSON lacks the key.
     */
    @SerializedName("member_count")
    public int num = 0;

    @SerializedName("is_verified")
    public boolean isVerified = false;

    @SerializedName("club_type")
    public String interestType;

    @SerializedName("hash_id")
    public String hashId;

    public ClubInfo() {
    }

    public ClubInfo(long clubId, String interestType, String interestName) {
        this.clubId = clubId;
        this.interestType = interestType;
        this.interestName = interestName;
    }

    public ClubInfo(String interestType, String interestName) {
        this.interestType = interestType;
        this.interestName = interestName;
    }

    public ClubInfo(String interestName) {
        this.interestName = interestName;
    }

    public String getId() {
        return Long.toString(clubId);
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so "42"
     * sets 42 while "abc" or null falls back to 0. A value above Long.MAX_VALUE also gives 0.
     */
    public void setId(String id) {
        try {
            clubId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            clubId = 0;
        }
    }

}
