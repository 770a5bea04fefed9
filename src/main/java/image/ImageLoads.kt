package image

import android.content.Context
import android.widget.ImageView

/*
 * ImageLoader2 的简写。
 */

/** 圆形图片 */
fun loadCircle(context: Context, view: ImageView, any: Any?) = ImageLoader2.loadCircle(context, view, any)

/** 原样显示图片 */
fun loadDefault(context: Context, view: ImageView, any: Any?) = ImageLoader2.displayDefault(context, view, any)
