/*
 * Lays one-time tutorial hint images over a FrameLayout root and records in KvStore which hint
 * sequences are finished. Each public add method returns early if its key is already stored. The
 * key is written only when the last hint of a sequence is tapped, so leaving the screen before
 * that shows the hint again next time. The mailbox and zone hints have two steps: tapping the
 * first image removes it and adds a second image, and tapping that one stores the key. The plaza
 * hint has a single step.
 */
package app.guide

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import app.storage.KvStore
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens

/**
 * 页面教程（提示）层
 */
class GuideOverlay {

    fun addMailboxHint(rootView: FrameLayout) {
        // Only the presence of the key is checked, not the value stored under it.
        if (KvStore.contains("guide_mailbox")) return

        val context = rootView.context
        val hint = ImageView(context)
        hint.setImageResource(R.drawable.ic_guide_mailbox_hint)
        hint.setOnClickListener(addMailboxDetailHint(rootView, context))
        val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // Right gravity pins the hint to the right edge, moved down by topMargin and in from the
        // edge by the shared edge offset.
        lp.gravity = Gravity.RIGHT
        lp.topMargin = Dimens.dp(115f)
        lp.rightMargin = Dimens.edgeOffset
        rootView.addView(hint, lp)
    }

    /**
     * Builds the first hint's click listener and captures rootView and context, so the second hint
     * goes into the same container.
     */
    private fun addMailboxDetailHint(rootView: FrameLayout, context: Context) = View.OnClickListener { v ->
        rootView.removeView(v)
        // 第一步提示被点击后换成第二步提示
        val hint = ImageView(context)
        hint.setImageResource(R.drawable.ic_guide_mailbox_detail_hint)
        // Plain margin params carry no gravity, so once the FrameLayout adopts them the second
        // hint is placed from the top-left corner by these margins.
        val lp = MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lp.leftMargin = Dimens.dp(72f)
        lp.topMargin = Dimens.dp(81f)
        rootView.addView(hint, lp)
        // and listener
        hint.setOnClickListener {
            rootView.removeView(it)
            KvStore.instance.putBoolean("guide_mailbox", true)
        }
    }

    fun addPlazaHint(rootView: FrameLayout) {
        if (KvStore.contains("guide_plaza")) return

        val context = rootView.context
        val hint = ImageView(context)
        hint.setImageResource(R.drawable.ic_plaza_list_add)
        hint.setOnClickListener {
            rootView.removeView(it)
            KvStore.instance.putBoolean("guide_plaza", true)
        }
        val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lp.gravity = Gravity.RIGHT
        lp.topMargin = Dimens.dp(110f)
        lp.rightMargin = Dimens.edgeOffset
        rootView.addView(hint, lp)
    }

    fun addZoneHomeHint(rootView: FrameLayout) {
        if (KvStore.contains("guide_zone_home")) return

        val context = rootView.context
        val hint = ImageView(context)
        hint.setImageResource(R.drawable.ic_guide_zone_jump_pm_hint)
        hint.setOnClickListener(addZoneDetailHint(rootView, context))
        val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lp.gravity = Gravity.RIGHT
        lp.topMargin = Dimens.dp(65f)
        lp.rightMargin = Dimens.edgeOffset
        rootView.addView(hint, lp)
    }

    // 显示第二步提示
    private fun addZoneDetailHint(rootView: FrameLayout, context: Context) = View.OnClickListener {v ->
        rootView.removeView(v)
        // 第一步提示被点击后换成第二步提示
        val hint = ImageView(context)
        hint.setImageResource(R.drawable.ic_guide_zone_sample_pm_hint)
        val lp = MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lp.leftMargin = Dimens.dp(151f)
        lp.topMargin = Dimens.dp(360f)
        rootView.addView(hint, lp)
        // and listener
        hint.setOnClickListener {
            rootView.removeView(it)
            KvStore.instance.putBoolean("guide_zone_home", true)
        }
    }
}
