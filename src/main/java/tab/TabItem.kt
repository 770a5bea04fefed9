package tab

import android.view.View
import androidx.fragment.app.Fragment

/**
 * One page of a pager: its key, title, the fragment built for it and its title view.
 * The key is also the id that pager diffs compare.
 */
open class TabItem<T>(@JvmField val key: T, @JvmField var title: String) {

    @JvmField
    val id: T = key

    @JvmField
    var fragment: Fragment? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var titleView: View? = null

    val wrapper: T
        get() = key

    companion object {
        /** Adds the item unless one with the same key is already there. */
        @JvmStatic
        fun <T> add(items: MutableList<TabItem<T>>, item: TabItem<T>) {
            if (items.none { it.key == item.key }) items.add(item)
        }
    }
}
