package ec

import android.content.Context
import com.weldalin.pome.mvp.model.ToastUtil

/**
 * 点赞后的提示
 */
object LikePrompt {

    @JvmStatic
    fun show(context: Context) {
        ToastUtil.show(context, "点赞成功")
    }
}
