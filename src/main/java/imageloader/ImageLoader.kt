package imageloader

import android.content.Context
import com.bumptech.glide.Glide

/**
 * 图片加载初始化：启动时创建 Glide 实例（加载本身由 image.ImageLoader2 完成）。
 */
class ImageLoader private constructor() {

    fun init(context: Context) {
        Glide.get(context.applicationContext)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
