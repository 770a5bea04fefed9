package com.weldalin.pome.mvp.view.question

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.QuestionAnswerItem
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity

/** Test helper: the question box's lists and the dialogs over its pages, as the question tests find them. */
object QuestionPages {

    fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The mailbox tab's list of this type (1 not answered, 2 answered, 3 new reply, 4 mine waiting). */
    fun mailboxList(home: HomeActivity, type: Int): RecyclerView =
        fragments(home.supportFragmentManager).filterIsInstance<QuestionListFragment>()
            .first { it.requireArguments().getInt("type") == type }
            .requireView().findViewById(R.id.f_question_list_recycler)

    fun items(list: RecyclerView): List<QuestionAnswerItem> =
        (list.adapter as FAdapter<*>).typedItems.filterIsInstance<QuestionAnswerItem>()

    /** The view of the page's dialog of this type that [shown] picks, once it is showing. */
    inline fun <reified T : Fragment> dialogView(page: FragmentActivity, crossinline shown: (View) -> Boolean = { true }): View {
        val find = { fragments(page.supportFragmentManager).filterIsInstance<T>().mapNotNull { it.view }.firstOrNull { shown(it) } }
        await { find() != null }
        SmsLogIn.pause()
        return find()!!
    }

    /** Confirms the page's confirm dialog with this title. */
    fun confirm(page: FragmentActivity, title: String) =
        dialogView<ConfirmDialog>(page) { it.findViewById<TextView>(R.id.title).text.toString() == title }
            .findViewById<View>(R.id.confirm).performClick()
}
