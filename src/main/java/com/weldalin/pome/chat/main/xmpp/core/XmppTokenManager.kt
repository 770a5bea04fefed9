/*
 * Stores and reads the XMPP login credentials kept in ChatSettings. refreshCredentials blocks on
 * an API request, writes the result through saveToken, and then reads it back through
 * loadCredentials, so both its success path and its failure path return values validated the same
 * way. If the request fails or returns nothing, the previously stored values are returned instead,
 * which may be null.
 */
package com.weldalin.pome.chat.main.xmpp.core

import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.app.XmppTokenDto
import kotlinx.coroutines.runBlocking
import ui.util.Logger
import network.error.ApiResult
import app.prefs.ChatSettings

object XmppTokenManager {

    data class Credentials(
        val username: String,
        val token: String,
        val domain: String,
        val host: String,
        val port: Int
    )

    /**
     * Returns null unless the token, domain, host and username are non-blank, the port is positive
     * and the token is not about to expire, so it never produces partial credentials.
     */
    fun loadCredentials(): Credentials? {
        val token = ChatSettings.xmppToken
            .takeIf { it.isNotBlank() }
            ?: return null

        val expiresAt = ChatSettings.xmppTokenExpiresAt
        if (isExpiring(expiresAt)) {
            return null
        }

        val domain = ChatSettings.xmppDomain.takeIf { it.isNotBlank() } ?: return null
        val host = ChatSettings.xmppHost.takeIf { it.isNotBlank() } ?: return null
        val port = ChatSettings.xmppPort.takeIf { it > 0 } ?: return null
        val username = ChatSettings.xmppUsername.takeIf { it.isNotBlank() } ?: return null
        return Credentials(
            username = username,
            token = token,
            domain = domain,
            host = host,
            port = port
        )
    }

    fun clearToken() {
        ChatSettings.clearXmppConfig()
    }

    /**
     * Hits the network on every call. A thrown error is logged and falls back to the stored
     * credentials. A null response does the same, because saveToken ignores null.
     */
    fun refreshCredentials(): Credentials? {
        return try {
            val dto = requestToken()
            saveToken(dto)
            loadCredentials()
        } catch (e: Throwable) {
            Logger.error("XmppTokenManager", "get xmpp token failed: ${e.message}", e)
            loadCredentials()
        }
    }

    /**
     * expiresAt is in epoch seconds, and zero or negative means unknown and never counts as
     * expiring. Example: with now at 1000 and expiresAt at 1050, 1060 >= 1050, so it is expiring;
     * an expiresAt of 1061 is not.
     */
    private fun isExpiring(expiresAt: Long): Boolean {
        if (expiresAt <= 0L) return false
        val now = System.currentTimeMillis() / 1000
        // 距过期不足 60 秒即视为已过期
        return (now + 60L) >= expiresAt
    }

    /**
     * runBlocking holds the calling thread until the API call finishes. Failure and Error results
     * are logged and yield null.
     */
    private fun requestToken(): XmppTokenDto? {
        var dto: XmppTokenDto? = null
        runBlocking {
            val authApi = ApiClient.authApi
            val result = ApiClient.executeAndLog(
                api = authApi,
                call = { it.getXmppToken() }
            )
            when (result) {
                is ApiResult.Success -> dto = result.data
                is ApiResult.Failure -> {
                    Logger.warn("XmppTokenManager", "get xmpp token failure code=${result.code} message=${result.message}")
                }
                is ApiResult.Error -> {
                    Logger.error("XmppTokenManager", "get xmpp token error: ${result.throwable.message}", result.throwable)
                }
            }
        }
        return dto
    }

    fun saveToken(dto: XmppTokenDto?) {
        if (dto == null) return
        val token = dto.xmppToken?.takeIf { it.isNotBlank() } ?: return
        // Falls back to the part of jid before '@'. A jid with no '@' is used whole.
        val username = dto.username?.takeIf { it.isNotBlank() }
            ?: dto.jid?.substringBefore("@")?.takeIf { it.isNotBlank() }
            ?: return
        val domain = dto.domain?.takeIf { it.isNotBlank() }
            ?: dto.jid?.substringAfter("@", "")?.takeIf { it.isNotBlank() }
        ChatSettings.saveXmppUsername(username)
        ChatSettings.saveXmppToken(token)
        ChatSettings.saveXmppTokenExpiresAt(dto.expiresAt ?: 0L)
        // A missing host or port is saved as empty or zero, which makes later loadCredentials
        // calls return null.
        ChatSettings.saveXmppHost(dto.host ?: "")
        ChatSettings.saveXmppPort(dto.port ?: 0)
        ChatSettings.saveXmppDomain(domain ?: "")
    }
}
