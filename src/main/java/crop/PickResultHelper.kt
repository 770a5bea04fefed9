package crop

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/** 读取裁剪结果：输出图片的 Uri（data 或 EXTRA_OUTPUT），失败时的异常（extra "error"）。 */
object PickResultHelper {
    const val EXTRA_ERROR = "error"

    @Suppress("DEPRECATION")
    fun uri(intent: Intent): Uri? = intent.data ?: intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)

    @Suppress("DEPRECATION")
    fun error(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as? Throwable
}
