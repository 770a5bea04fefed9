/*
 * Builds the header row of the collection section in a lazy grid. The row holds a label that fills
 * the spare width and an outlined button that sends the wear action when tapped.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

/**
 * 收藏入口行
 */
class CollectionButtonItem(private val onAction: (BadgeViewAction) -> Unit) {
    @Composable
    fun LazyGridItemScope.renderItem() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width the button leaves, which pushes the button
            // to the row's end.
            SectionLabel(
                text = "我的收藏",
                modifier = Modifier.weight(1f)
            )

            // Each tap sends BadgeViewAction.OpenWearAction through onAction, and the button's
            // inner content comes from ButtonStyles.
            OutlinedButton(
                onClick = { onAction(BadgeViewAction.OpenWearAction) },
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, primaryColor),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                content = ButtonStyles.collectionButtonContent(),
            )
        }
    }
}
