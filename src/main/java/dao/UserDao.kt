package dao

import com.weldalin.pome.chat.database.entity.MyObjectBox
import com.weldalin.pome.chat.database.entity.UserInfo
import com.weldalin.pome.chat.database.entity.UserInfo_
import hybrid.AppContextHolder
import io.objectbox.Box
import io.objectbox.BoxStore
import ui.util.Logger

/**
 * 本地用户缓存（ObjectBox 中的 [UserInfo]），按 userId 唯一。
 * 数据库在首次使用时打开；ObjectBox 的本地库加载失败时缓存不可用：读为 null，写被忽略。
 */
object UserDao {
    private val box: Box<UserInfo>? by lazy {
        try {
            store = MyObjectBox.builder().androidContext(AppContextHolder.instance.context).build()
            store?.boxFor(UserInfo::class.java)
        } catch (e: Throwable) {
            Logger.error("UserDao", "open ObjectBox failed", e)
            null
        }
    }

    private var store: BoxStore? = null

    fun findById(userId: String): UserInfo? =
        box?.query(UserInfo_.userId.equal(userId))?.build()?.use { it.findFirst() }

    /** 已存在的 userId 沿用原行（覆盖其内容），新的 userId 插入新行。 */
    fun insertAll(users: List<UserInfo>) {
        val box = box ?: return
        users.forEach { user -> findById(user.userId)?.let { user.dbId = it.dbId } }
        box.put(users)
    }
}
