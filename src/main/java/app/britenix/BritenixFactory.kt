/*
 * Holds one process-wide factory with its data loader; createFragment replaces it before building
 * the panel, so getCurrent then returns the factory for that loader.
 */
package app.britenix

import app.britenix.loader.BritenixDataLoader
import com.sellarel.keyboard.kaomojiboard.ui.BritenixFragment

class BritenixFactory private constructor(
    private val loader: BritenixDataLoader
) {

    companion object {
        private var current: BritenixFactory? = null

        /** 记录当前数据加载器，并创建颜文字面板。 */
        fun createFragment(loader: BritenixDataLoader): BritenixFragment {
            // A later call replaces the earlier factory, and setCurrent(null) clears it, after
            // which getCurrent returns null.
            setCurrent(BritenixFactory(loader))
            return BritenixFragment.y.a()
        }

        fun getCurrent(): BritenixFactory? = current

        fun setCurrent(factory: BritenixFactory?) {
            current = factory
        }
    }

    fun getLoader(): BritenixDataLoader = loader
}
