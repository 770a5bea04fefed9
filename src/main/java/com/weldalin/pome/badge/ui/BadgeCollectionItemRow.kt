package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState

/**
 * Header row for a collection: user avatar and name, plus the number of badges the user owns.
 */
internal class BadgeCollectionItemRow(
    private val state: BadgeIslandState,
    private val items: List<BadgeCategorySummary>
) {
    @Composable
    fun renderItemRow(scope: LazyGridItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AvatarImage(avatarUrl = state.currentUser.avatarUrl, modifier = Modifier.size(48.dp))
            // Weight 1f lets the text column take the width left after the 48dp avatar, so long
            // names wrap instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(
                    state.currentUser.displayName,
                    color = BadgeTheme.deepText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // The count is the number of badges the user owns (state.myBadges), not of the
                // category summaries passed in; none owned shows 0.
                Text(
                    "已收藏 ${state.myBadges.size} 枚吧唧",
                    color = BadgeTheme.mutedGray,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }
    }
}
