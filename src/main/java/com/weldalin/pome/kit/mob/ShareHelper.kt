/*
 * Works out how a share image sits in its frame and which image URL a share uses. computeBounds
 * scales an image to cover a 500 by 400 frame. getShareSource picks a URL from the share config by
 * invite status and passes it through validShareUrl.
 */
package com.weldalin.pome.kit.mob

import com.weldalin.pome.data.dto.AppConfigDto

import java.net.URI

object ShareHelper {
  data class Bounds(val left: Float, val top: Float, val right: Float, val bottom: Float)
  data class Source(val url: String?, val avatar: Boolean)

  // Scales the image so it covers a 500x400 frame, centred in it.
  fun computeBounds(width: Int, height: Int): Bounds {
    require(width > 0 && height > 0)
    /**
     * The larger ratio makes the image cover the frame, with overflow cropped: a 1000x400 image
     * gets scale max(0.5, 1) = 1, so it stays 1000 wide, left is -250 and top is 0.
     */
    val scale = maxOf(500f / width, 400f / height)
    val scaledWidth = width * scale
    val scaledHeight = height * scale
    val left = (500 - scaledWidth) / 2f
    val top = (400 - scaledHeight) / 2f
    return Bounds(left, top, left + scaledWidth, top + scaledHeight)
  }
  fun getShareSource(config: AppConfigDto.WechatMiniProgramShare, inviteStatus: Int, inviteCoverUrl: String?): Source {
    // Status 3 uses the wechat setting and 4 the moments setting; any other status gives no URL
    // and no avatar flag.
    val setting = when (inviteStatus) {
      3 -> config.wechat
      4 -> config.moments
      else -> return Source(null, false)
    }
    val avatar = setting?.imageSource == "avatar"
    // A null setting or an unrecognised imageSource falls back to the config-wide coverUrl.
    val url = when (setting?.imageSource) {
      "image" -> setting.coverUrl
      "avatar" -> inviteCoverUrl
      else -> config.coverUrl
    }
    // Plain http passes the check only when the avatar source is used.
    return Source(validShareUrl(url, avatar), avatar)
  }

  // Accepts only https URLs with a host; plain http as well when allowHttp is set.
  fun validShareUrl(url: String?, allowHttp: Boolean): String? {
    val value = url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return try {
      val uri = URI(value)
      val schemeOk = "https".equals(uri.scheme, true) || allowHttp && "http".equals(uri.scheme, true)
      if (schemeOk && !uri.host.isNullOrBlank()) value else null
    } catch (_: Exception) {
      null
    }
  }
}
