package com.weldalin.pome.badge.ui

/** The glyphs BadgeIcon draws on its 24x24 grid. */
enum class BadgeGlyph {
    CLOCK, STAR, COLLECTION, WEAR, PEOPLE, CLOSE, INFO, HELP, ATLAS, REFRESH, CHECK, BACK, LOCK, GIFT, PHYSICAL, RULES, SHIELD
}
