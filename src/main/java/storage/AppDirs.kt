package storage

import com.weldalin.pome.app.App
import java.io.File

/**
 * 应用目录：日志根目录和导出文件目录（均在应用私有目录下，按需创建）。
 */
object AppDirs {

    @JvmStatic
    fun logRootDir(): File = File(App.context.filesDir, "log").apply { mkdirs() }

    @JvmStatic
    fun outputDir(): File = File(App.context.getExternalFilesDir(null) ?: App.context.filesDir, "output").apply { mkdirs() }

    @JvmStatic
    fun cacheDir(): File = File(App.context.cacheDir, "files").apply { mkdirs() }

    @JvmStatic
    fun cache(): File = cacheDir()

    /** 保存的图片 */
    @JvmStatic
    fun imageDir(): File = File(App.context.getExternalFilesDir(null) ?: App.context.filesDir, "images").apply { mkdirs() }

    /** 下载的安装包 */
    @JvmStatic
    fun apkCacheDir(): File = File(App.context.cacheDir, "apk").apply { mkdirs() }
}
