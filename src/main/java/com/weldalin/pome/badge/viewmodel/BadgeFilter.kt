package com.weldalin.pome.badge.viewmodel

import com.weldalin.pome.data.dto.badge.BadgePoolItemDto
import com.weldalin.pome.data.dto.badge.BadgePoolResponseDto

/** The atlas filter; each entry picks the pool lists it shows. */
enum class BadgeFilter(val label: String, val select: (BadgePoolResponseDto) -> List<BadgePoolItemDto>) {
    ALL("全部", { it.activity + it.exclusive + it.twin + it.userCustom }),
    ACTIVITY("活动", { it.activity }),
    EXCLUSIVE("专属", { it.exclusive }),
    TWIN("双子", { it.twin }),
    USER_CUSTOM("定制", { it.userCustom })
}
