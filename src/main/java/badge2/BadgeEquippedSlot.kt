/*
 * Describes one slot by type and name, plus its badge's name, icon and id.
 */
package badge2

data class BadgeEquippedSlot(
    val slotType: String,
    val slotName: String,
    val badgeName: String,
    val badgeIcon: String,
    val badgeId: String
)
