package app.message

import app.feed.FeedItem
import app.feed.LinkupMessage
import app.feed.NotificationAskMessage
import com.weldalin.pome.data.doo.MessageCount
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.util.Diffs
import com.weldalin.pome.util.NotificationPermissions
import task.AsyncTask

class MessageListPresenter : BaseMessagePresenter() {

    override fun loadData(type: Int) {
        object : AsyncTask<Pair<Diffs, Boolean?>>() {
            /**
             * Both branches return false as the second value, while refreshUnread passes null.
             */
            override fun doInBackground(): Pair<Diffs, Boolean> {
                // Locks on the presenter so a full load and an unread refresh never read and
                // rebuild the item list at the same time.
                synchronized(this@MessageListPresenter) {
                    val old = (view as MessageHomeView).getItems() as List<FeedItem>
                    val list = ArrayList<FeedItem>()
                    // type 1 builds the list from scratch
                    if (type == 1) {
                        addHintIfNeeded(list)
                        addCountItems(list)
                    } else {
                        // Other types keep the current items unchanged, so the diff holds no
                        // changes.
                        list.addAll(old)
                    }
                    return Pair(buildDiff(list, old), false)
                }
            }
        }.execute(createCallback(), view)
    }

    override fun refreshUnread() {
        object : AsyncTask<Pair<Diffs, Boolean?>>() {
            override fun doInBackground(): Pair<Diffs, Boolean?> {
                synchronized(this@MessageListPresenter) {
                    val old = (view as MessageHomeView).getItems() as List<FeedItem>
                    // Copies the list so items replaced by index keep their positions and the diff
                    // sees only count changes.
                    val list = ArrayList(old)
                    val count = NoticeCounter.count
                    for ((i, item) in old.withIndex()) {
                        if (item is LinkupMessage) {
                            // Takes the counts once before the loop so every counter row shows the
                            // same snapshot.
                            list[i] = createItem(item.type, count)
                        }
                    }
                    return Pair(buildDiff(list, old), null)
                }
            }
        }.execute(createCallback(), view)
    }

    // 1: system notices, 2: vivid, 3: chat
    private fun createItem(type: Int, count: MessageCount): LinkupMessage {
        // Unknown types get a zero count instead of failing.
        return when (type) {
            1 -> LinkupMessage(1, count.systemNotice)
            2 -> LinkupMessage(2, count.vividCount)
            3 -> LinkupMessage(3, count.chat)
            else -> LinkupMessage(type, 0)
        }
    }

    private fun buildDiff(newList: ArrayList<FeedItem>, oldList: List<FeedItem>): Diffs {
        return Diffs(newList, oldList, DiffCallback())
    }

    private fun addHintIfNeeded(list: ArrayList<FeedItem>) {
        if (!NotificationPermissions.isEnabled(context)) {
            list.add(NotificationAskMessage())
        }
    }

    /**
     * Order sets display order: chat, then system notices, then vivid.
     */
    private fun addCountItems(list: ArrayList<FeedItem>) {
        val count = NoticeCounter.count
        list.add(LinkupMessage(3, count.chat))
        list.add(LinkupMessage(1, count.systemNotice))
        list.add(LinkupMessage(2, count.vividCount))
    }

    private fun createCallback(): AsyncTask.AsyncCallback<Pair<Diffs, Boolean?>> {
        return object : AsyncTask.AsyncCallback<Pair<Diffs, Boolean?>>() {
            override fun onError(e: Throwable, message: String) {
                if (isViewAttached) {
                    (view as MessageHomeView).onDataLoaded(error = message)
                }
            }

            override fun onSuccess(result: Pair<Diffs, Boolean?>) {
                if (isViewAttached) {
                    (view as MessageHomeView).onDataLoaded(result.first, result.second)
                }
            }
        }
    }

    class DiffCallback : Diffs.CalcDiff<FeedItem>() {
        /**
         * Items that are not counters always compare equal, so they are never redrawn by this
         * diff.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = getOldItem(oldItemPosition)
            val new = getNewItem(newItemPosition)
            return when {
                // counter items compare by type and unread count
                old is LinkupMessage && new is LinkupMessage ->
                    old.type == new.type && old.count == new.count
                else -> true
            }
        }

        /**
         * An empty payload is returned when only the type differs; "unread" is added only when the
         * count changed.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            val diffs = Diffs.newBuilder()
            val old = getOldItem(oldItemPosition)
            val new = getNewItem(newItemPosition)
            when {
                old is LinkupMessage && new is LinkupMessage -> {
                    if (old.count != new.count) {
                        diffs.addItem("unread")
                    }
                }
            }
            return diffs
        }
    }
}
