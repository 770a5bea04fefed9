package image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * Glide 请求的起点：按地址或资源创建请求，调用方再设置占位图、变换并 into。
 * 所在 Activity 已销毁时返回 null，不再发起加载。
 */
object ImageLoader {

    @JvmStatic
    fun requestFromString(context: Context, url: String?): RequestBuilder<Drawable>? {
        if (isDestroyed(context)) return null
        return Glide.with(context).load(url)
    }

    @JvmStatic
    fun requestFromResId(context: Context, @DrawableRes resId: Int): RequestBuilder<Drawable>? {
        if (isDestroyed(context)) return null
        return Glide.with(context).load(resId)
    }

    private fun isDestroyed(context: Context): Boolean =
        context is Activity && (context.isFinishing || context.isDestroyed)
}
