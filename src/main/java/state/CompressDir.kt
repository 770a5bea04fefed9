package state

import com.weldalin.pome.app.App
import java.io.File

/**
 * 压缩图片的输出目录（应用缓存下的 compress 目录）
 */
object CompressDir {

    @JvmStatic
    fun outputDir(): File = File(App.context.cacheDir, "compress").apply { mkdirs() }
}
