/*
 * Fetches the featured badge by delegating straight to getFeaturedBadge and returns its BaseResp
 * unchanged.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadFeatured(): BaseResp<BadgeHomeItemDto> = this.getFeaturedBadge()
