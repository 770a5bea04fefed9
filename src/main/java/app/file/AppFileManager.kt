/*
 * Resolves the app's file and cache roots at startup, preferring app-specific external storage and
 * falling back to internal storage, then serves fixed subfolders of them as File getters. init
 * must run before any getter, because APP_PATH and APP_CACHE_PATH are lateinit and reading them
 * earlier throws. pickDir creates each root and its named children through ensureDirs and
 * ensureDir, which log every failure. When even the internal fallback fails, a callback lets init
 * warn the user with a single toast.
 */
package app.file

import android.app.Application
import android.content.Context
import android.os.Environment
import com.weldalin.pome.mvp.model.ToastUtil
import ui.util.Logger
import java.io.File

/**
 * 应用文件管理
 */
object AppFileManager {
    // 应用程序文件路径
    lateinit var APP_PATH: String

    // 应用程序缓存路径
    lateinit var APP_CACHE_PATH: String

    /**
     * 初始化
     */
    fun init(context: Context) {
        // Set only from a pickDir callback, which fires only when the internal fallback directory
        // also could not be created.
        var externalUnavailable = false
        val externalPath: File =
            pickDir(context.getExternalFilesDir(null), context.filesDir, listOf("user", "app")) {
                externalUnavailable = true
            }
        val externalCachePath: File =
            pickDir(context.getExternalCacheDir(), context.cacheDir, listOf("log")) {
                externalUnavailable = true
            }
        APP_PATH = externalPath.getAbsolutePath()
        APP_CACHE_PATH = externalCachePath.getAbsolutePath()
        // The toast appears only in the process whose name equals the package name, so other
        // processes of the app that call init stay silent.
        if (externalUnavailable && Application.getProcessName() == context.getPackageName()) {
            ToastUtil.showToast(context, "存储空间不可用，请检查设备存储后重试。")
        }
        Logger.debug("AppFileManager", "init end")
    }

    @JvmStatic
    val appDir: File
        /**
         * 获取文件存储路径(不会为空)
         */
        get() {
            // The "app" child was created under this root by init, so the folder normally exists
            // already.
            val path = "$APP_PATH${File.separator}app"
            return File(path)
        }

    @JvmStatic
    val appCacheDir: File
        /**
         * 获取缓存路径(不会为空)
         */
        get() {
            return File(APP_CACHE_PATH)
        }

    @JvmStatic
    val logDir: File
        /**
         * 获取日志路径(不会为空)
         */
        get() {
            // The "log" child is the only subfolder init creates under the cache root.
            val path = "$APP_CACHE_PATH${File.separator}log"
            return File(path)
        }

    // 确保根目录及其子目录都可用
    fun ensureDirs(root: File, children: List<String>): Boolean =
        (listOf(root) + children.map { File(root, it) }).all { ensureDir(it) }

    // 确保目录存在，失败时记录日志
    fun ensureDir(dir: File): Boolean {
        var error: Exception? = null
        val created = try {
            // The second isDirectory check passes when mkdirs returns false because another thread
            // or process created the folder in between.
            dir.isDirectory || dir.mkdirs() || dir.isDirectory
        } catch (e: Exception) {
            error = e
            false
        }
        // The log line records process, storage state and usable space, and attaches the exception
        // when one was caught.
        if (!created) {
            val message = "目录创建失败: path=${dir.absolutePath}, process=${Application.getProcessName()}" +
                ", storage=${Environment.getExternalStorageState()}, usableSpace=${dir.usableSpace}"
            if (error == null) {
                Logger.error("AppFileManager", message)
            } else {
                Logger.error("AppFileManager", message, error)
            }
        }
        return created
    }

    // 优先使用外部目录，不可用时回退到内部目录
    fun pickDir(external: File?, internal: File, children: List<String>, onUnavailable: () -> Unit): File {
        // all() stops at the first folder that fails, so later children are not attempted.
        if (external != null && ensureDirs(external, children)) {
            return external
        }
        if (external != null) {
            Logger.warn(
                "AppFileManager",
                "外部目录不可用，回退到内部目录: external=${external.absolutePath}, internal=${internal.absolutePath}"
            )
        }
        // The internal folder is returned even when it could not be created, so callers always
        // receive a path.
        if (!ensureDirs(internal, children)) {
            onUnavailable()
        }
        return internal
    }
}
