package ui.question

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.weldalin.pome.data.adapt.delegate.QuestionHomepageDelegate
import com.weldalin.pome.util.Dimens

class QuestionHeaderDelegate(
    clickListener: (Any?) -> Unit, accessChecker: () -> Unit
) : QuestionHomepageDelegate(clickListener, accessChecker) {

    override fun createLayout(context: Context, parent: ViewGroup): ViewGroup {
        val layout = FrameLayout(context)
        // Fixed header height of 196 dp, converted to pixels; width fills the parent.
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Dimens.dp(196f)
        )
        return layout
    }
}
