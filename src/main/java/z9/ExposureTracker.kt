package z9

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.PostItem
import java.util.WeakHashMap

/**
 * 列表中动态的曝光记录：每个列表（adapter）里每条动态只记一次
 */
object ExposureTracker {

    private val exposed = WeakHashMap<RecyclerView.Adapter<*>, MutableSet<String>>()

    @JvmStatic
    fun trackExposure(container: View, item: PostItem, adapter: RecyclerView.Adapter<*>) {
        container.post {
            if (container.isShown) {
                exposed.getOrPut(adapter) { HashSet() }.add(item.id)
            }
        }
    }
}
