package tools

import com.xuexiang.xupdate.entity.UpdateEntity
import java.io.File
import java.security.MessageDigest

/**
 * Where a version's apk is cached, and whether it is already fully there.
 */
object ApkFiles {
    @JvmStatic
    fun apkFile(entity: UpdateEntity): File = File(entity.apkCacheDir, "pome_" + entity.versionName + ".apk")

    /** The apk is there and, when the server gave an md5, matches it. */
    @JvmStatic
    fun isDownloaded(entity: UpdateEntity): Boolean {
        val file = apkFile(entity)
        if (!file.isFile || file.length() == 0L) return false
        val md5 = entity.md5
        if (md5.isNullOrBlank()) return true
        val digest = MessageDigest.getInstance("MD5").digest(file.readBytes())
        return digest.joinToString("") { "%02x".format(it) }.equals(md5, ignoreCase = true)
    }
}
