/*
 * Builds and recognizes club share links. buildClubLink adds club_id, user_code and a fixed source
 * value to the base URL. parseClubUrl accepts input with or without a scheme and returns the
 * parsed URL only for a fixed set of hosts and an exact path. isClubLink and parseClubShareParams
 * both go through parseClubUrl.
 */
package com.weldalin.pome.kit.chatbridge

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Club 链接工具类：专门处理 Club 分享链接的构建与解析。
 *
 * 分享链接格式：[CLUB_SHARE_BASE_URL]?club_id={clubHashId}&user_code={userCode}&source=pome
 */
object ClubLinkHelper {

    const val CLUB_SHARE_BASE_URL = "https://www.club-share.example/landing_club.html"

    data class ClubShareParams(
        val clubIdOrHash: String,
        val userIdOrHash: String?,
        val userCode: String?,
        val hashEncoded: Boolean,
    )

    fun buildClubLink(clubHashId: String, userCode: String): String {
        /**
         * The constant always parses, so requireNotNull cannot fail. addQueryParameter
         * percent-encodes each value.
         */
        return requireNotNull(CLUB_SHARE_BASE_URL.toHttpUrlOrNull()).newBuilder()
            .addQueryParameter("club_id", clubHashId)
            .addQueryParameter("user_code", userCode)
            .addQueryParameter("source", "pome")
            .build()
            .toString()
    }

    /**
     * 判断是否为 Club 分享链接。
     */
    fun isClubLink(url: String): Boolean = parseClubUrl(url) != null

    /**
     * 解析 Club 分享链接参数。
     */
    fun parseClubShareParams(url: String): ClubShareParams? {
        val parsed = parseClubUrl(url) ?: return null
        // A missing or blank club_id rejects the whole link, even when the host and path match.
        val clubId = parsed.queryParameter("club_id")
            ?.takeIf { it.isNotBlank() }
            ?: return null
        return ClubShareParams(
            clubIdOrHash = clubId,
            userIdOrHash = parsed.queryParameter("user_id")?.takeIf { it.isNotBlank() },
            userCode = parsed.queryParameter("user_code")?.takeIf { it.isNotBlank() },
            hashEncoded = parsed.host in setOf("club-share.example", "www.club-share.example"),
        )
    }

    fun parseClubUrl(url: String): HttpUrl? {
        val trimmed = url.trim()
        // Input without "://" gets an https prefix after trimming, so a link pasted without a
        // scheme still parses.
        val httpUrl = (trimmed.takeIf { "://" in it } ?: "https://$trimmed").toHttpUrlOrNull() ?: return null
        val host = httpUrl.host
        val path = httpUrl.encodedPath
        // The encoded path must match exactly, so a trailing slash or an extra segment fails.
        return if (host in setOf("www.club-share.example", "club-share.example", "alt-share.example", "alt-club.example") && path == "/landing_club.html") {
            httpUrl
        } else {
            null
        }
    }
}
