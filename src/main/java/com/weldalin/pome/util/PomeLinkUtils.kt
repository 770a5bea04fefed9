/*
 * Builds and parses the app's homepage and question links, and caches question data by question
 * code. Each link check and parser first passes the link through parseTrustedUri, which accepts
 * only http or https on the listed hosts, and then reads the query with parseQueryParams. Homepage
 * links use the /open-app path with name=homepage plus userId and tab. Question detail links use
 * /detail and carry the code under an empty query key. Building and parsing apply the same user id
 * rule, so a built homepage link parses back. The type helpers map numeric question types to
 * labels and titles.
 */
package com.weldalin.pome.util

import app.storage.CacheManager
import android.net.Uri
import com.weldalin.pome.data.dto.qustion.QuestionDto
import com.weldalin.pome.mvp.model.AppConfig
import org.json.JSONObject

object PomeLinkUtils {
    /**
     * Hosts are compared case-insensitively against the link's host; any other host is rejected.
     */
    private val trustedHosts = listOf(
        "www.links.example",
        "links.example",
        "www.legacy-links.example",
        "legacy-links.example",
    )

    fun buildHomepageLink(userId: String?): String? {
        val safeUserId = userId?.trim().orEmpty()
        // The id must be 1 to 256 characters after trimming, with no whitespace or control
        // character inside it; parseHomepageLink applies the same rule.
        if (safeUserId.length !in 1..256 || safeUserId.any { it.isWhitespace() || it.isISOControl() }) {
            return null
        }
        return Uri.parse("https://links.example/open-app")
            .buildUpon()
            .appendQueryParameter("name", "homepage")
            .appendQueryParameter("userId", safeUserId)
            .appendQueryParameter("tab", "question")
            .build()
            .toString()
    }

    fun buildShareQuestionUrl(questionCode: String): String {
        val template = AppConfig.config().style.shareQuestionUrl
        // Every "{code}" in the configured template is replaced with the code as given.
        return template.replace("{code}", questionCode)
    }

    fun buildQuestionDetailLink(questionCode: String): String? {
        val safeQuestionCode = questionCode.trim()
        if (safeQuestionCode.isEmpty()) return null
        return Uri.parse("https://links.example/detail")
            .buildUpon()
            .appendQueryParameter("", safeQuestionCode)
            .build()
            .toString()
    }

    fun isQuestionLink(link: String): Boolean {
        val uri = parseTrustedUri(link) ?: return false
        // A link counts as a question link when it is a detail link, or when it is an open-app
        // link whose name parameter is homepage.
        return uri.path in listOf("/detail", "/detail/") || (
            uri.path in listOf("/open-app", "/open-app/") &&
            parseQueryParams(uri)["name"] == "homepage"
        )
    }

    /**
     * Types 1 to 3 count as basic, and so do zero and negative values.
     */
    fun isBasicQuestionType(type: Int): Boolean = type <= 3

    fun parseHomepageLink(link: String): Map<String, String>? {
        val uri = parseTrustedUri(link) ?: return null
        val queryParams = parseQueryParams(uri)
        if (uri.path !in listOf("/open-app", "/open-app/") || queryParams["name"] != "homepage") {
            return null
        }
        // The JSON in param takes precedence. If param is absent or cannot be parsed, or a key in
        // it is missing or null, the plain query value is used. For example,
        // ?name=homepage&userId=7&tab=answer gives {userId=7, tab=answer}.
        val paramObject = queryParams["param"]?.let { runCatching { JSONObject(Uri.decode(it)) }.getOrNull() }
        val userId = paramObject?.takeIf { !it.isNull("userId") }?.optString("userId")
            ?: queryParams["userId"]
        val safeUserId = userId?.trim().orEmpty()
        if (safeUserId.length !in 1..256 || safeUserId.any { it.isWhitespace() || it.isISOControl() }) {
            return null
        }
        // The tab is optional and is left out of the map when neither source has it.
        val tab = paramObject?.takeIf { !it.isNull("tab") }?.optString("tab") ?: queryParams["tab"]
        return mutableMapOf<String, String>().apply {
            put("userId", safeUserId)
            tab?.let { put("tab", it) }
        }
    }

    fun getDetailQuestionCode(link: String): String? {
        val uri = parseTrustedUri(link) ?: return null
        if (uri.path !in listOf("/detail", "/detail/")) return null
        // A /detail link with no query maps "" to "", which trims to an empty string and fails the
        // length check, giving null.
        return parseQueryParams(uri)[""]?.trim()?.takeIf { it.length in 1..256 }
    }

    fun getQuestionTypeName(type: Int): String? {
        return when(type) {
            1 -> "分享链接的提问"
            2 -> "对动态的提问"
            // Type 3 maps to an empty string rather than null, so buildQuestionTitle returns
            // questionerInfo alone for it, while unknown types give "".
            3 -> ""
            4 -> "绑定链接后的追问"
            5 -> "对动态提问的追问"
            6 -> "主页提问的追问"
            else -> null
        }
    }

    fun buildQuestionTitle(type: Int, questionerInfo: String): String {
        return if (null != getQuestionTypeName(type)) getQuestionTypeName(type) + questionerInfo else  ""
    }

    fun getQuestionTypeLabelOrEmpty(type: Int): String = getQuestionTypeName(type) ?: ""

    fun cacheQuestion(questionCode: String, questionDto: QuestionDto) {
        CacheManager.KeyValueCache.store().put("question_$questionCode", questionDto)
    }

    /**
     * The stored value is cast with as, so a value of another type under the same key throws
     * ClassCastException.
     */
    fun getCachedQuestion(questionCode: String): QuestionDto? =
        CacheManager.KeyValueCache.store().get("question_$questionCode")
            ?.let { it as QuestionDto }

    fun parseTrustedUri(link: String): Uri? {
        val uri = Uri.parse(link)
        // A link with no scheme fails both comparisons and is rejected.
        if (!uri.scheme.equals("https", ignoreCase = true) && !uri.scheme.equals("http", ignoreCase = true)) {
            return null
        }
        return uri.takeIf { trustedHosts.any { host -> host.equals(it.host, ignoreCase = true) } }
    }

    fun parseQueryParams(uri: Uri): Map<String, String> {
        val result = linkedMapOf<String, String>()
        // The raw query is split on '&' and then at the first '=', and the key and value are
        // decoded separately. A pair without '=' gets an empty value, a later duplicate key
        // overwrites an earlier one, and an absent query yields the single entry "" to "".
        uri.encodedQuery.orEmpty().split('&').forEach { pair ->
            val parts = pair.split('=', limit = 2)
            val key = Uri.decode(parts[0])
            val value = Uri.decode(parts.getOrElse(1) { "" })
            result[key] = value
        }
        return result
    }
}
