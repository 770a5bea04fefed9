/*
 * A transparent screen with no transition animation that runs a quick task picked by an integer
 * "task" extra. It closes at once when restored from saved state, when the extra is missing, or
 * when the value matches no case.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldalin.pome.app.BaseActivity
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter

/**
 * 一个空的界面，用于执行一些快速任务。
 */
class BlankActivity : BaseActivity<AdHost, RxPresenter, Any>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在activity初始化就透明
        statusBarColor = 0
        // Zero enter and exit animations keep the switch to this screen from showing.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 任务已执行过。系统内存不足或界面切换到后台重建。此时没有必要在执行
        if (savedInstanceState != null) {
            finish()
            return
        }
        if (intent.hasExtra("task")) {
            // A value that matches no case goes to the else branch of handleTask and finishes the
            // screen.
            handleTask(intent.getIntExtra("task", 0))
        } else {
            finish()
        }
    }

    fun handleTask(task: Int) {
        when (task) {
            1 -> runTask()

            else -> {
                finish()
            }
        }
    }

    fun runTask() {
    }

    companion object {
        /**
         * No "task" extra is added here, so the caller must add one or initData finishes
         * immediately.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BlankActivity::class.java)
        }
    }
}
