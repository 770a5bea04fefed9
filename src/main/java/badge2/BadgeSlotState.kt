package badge2

/** A user's badges: the whole pool, the equipped slots and the badges shown in the box. */
data class BadgeSlotState(
    val badges: List<BadgeDisplay>,
    val slots: List<BadgeEquippedSlot>,
    val boxBadges: List<BadgeDisplay>
)
