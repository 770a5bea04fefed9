/*
 * Reuses QuestionHomepageDelegate unchanged, passing the click listener and access checker
 * straight to it. The only change is the placeholder, which becomes an empty FrameLayout that
 * fills the parent's width and has a fixed height of 196 dp.
 */
package ui.question

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.feed.QuestionAnswerItem
import com.weldalin.pome.data.adapt.delegate.QuestionHomepageDelegate
import com.weldalin.pome.util.Dimens

class QuestionHeaderDelegate(
    clickListener: (QuestionAnswerItem) -> Unit, accessChecker: () -> Boolean
) : QuestionHomepageDelegate(clickListener, accessChecker) {

    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        val layout = FrameLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Dimens.dp(196f)
        )
        return layout
    }
}
