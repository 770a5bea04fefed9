package com.weldalin.pome.kit.db.database

import android.content.Context

/**
 * 应用数据库入口：启动时记录应用 Context（账号数据在 AccountDatabase）。
 */
object AppDatabase {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
