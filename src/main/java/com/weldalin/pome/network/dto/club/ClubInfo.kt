/*
 * Holds one club's fields, with Gson mapping JSON keys such as member_count, club_type and hash_id
 * onto them. It is Serializable, so it can be passed as a Java-serialized object. The secondary
 * constructors build partial entries, and id exposes clubId as text.
 */
package com.weldalin.pome.network.dto.club

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 社群列表查询所使用的信息
 */
data class ClubInfo(
    @SerializedName("id")
    var clubId: Long = 0,

	@SerializedName("name")
	var interestName: String = "",

    var icon: String? = null,

	var description: String? = null,

    @SerializedName("club_category")
	var clubCategory: String? = null,

    @SerializedName("member_count")
	var num: Int = 0,

    @SerializedName("is_verified")
    var isVerified: Boolean = false,

    @SerializedName("club_type")
	var interestType: String? = null,

    @SerializedName("hash_id")
    var hashId: String? = null
): Serializable {
    /**
     * Only clubId, interestType and interestName are set here; every other field keeps its
     * declared default.
     */
    constructor(clubId: Long, type: String, name: String) : this(
        clubId = clubId,
        interestName = name,
        interestType = type
    )

    constructor(type: String, name: String) : this(
        interestName = name,
        interestType = type
    )

    /**
     * Name-only entry: clubId stays 0 and interestType stays null.
     */
    constructor(name: String) : this (
        interestName = name
    )

    /**
     * This property has no backing field, so every read and write goes through clubId.
     */
    var id: String
        get() {
            return try {
                clubId.toString()
            } catch (e: java.lang.NumberFormatException) {
                "0"
            }
        }
        set(value) {
            clubId = try {
                // For example, "42" gives 42, while text that is not a whole number, or is beyond
                // Long range, falls through to 0 below.
                value.toLong()
            } catch (e: java.lang.NumberFormatException) {
                0
            }
        }
}
