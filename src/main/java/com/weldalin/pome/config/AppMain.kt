/*
 * Holds app-wide state (a main-thread handler, the channel, and getters for the application and
 * current activity) and runs start-up setup for SDKs, databases, view inflaters and list refresh
 * views. e(application) sets flags and reads the channel, and f(application) then initializes the
 * libraries. f passes that channel to the crash reporter, so e has to run before f. The two
 * message overrides forward text to ToastManager and differ only in the boolean they pass.
 */
package com.weldalin.pome.config

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import app.pome.core.base.common.RefreshHeaderView
import app.pome.core.base.common.clipboard.ClipboardConfig
import app.pome.core.logic.manager.LoginManager
import app.pome.core.logic.manager.StatsManager
import app.pome.core.logic.manager.ToastManager
import app.pome.core.sdk.jiguang.JiguangSdk
import app.pome.core.sdk.layout.ListLayoutConfig
import app.pome.core.sdk.meiqia.MeiqiaSdk
import app.pome.core.sdk.pangle.PangleSdk
import app.pome.core.sdk.sensors.SensorsSdk
import app.pome.core.util.ChannelUtil
import app.pome.core.widget.LoadMoreFooter
import app.pome.core.widget.inflater.AppViewInflater
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.mob.MobSDK
import com.weldalin.pome.kit.api.Api
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.kit.db.database.AppDatabase
import com.weldalin.pome.kit.log.LogManager
import com.weldalin.pome.kit.push.PushManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport

import d.r.a.b.a
import d.r.a.c.e_2
import d.r.a.d.f_2

object AppMain : e_2(),f_2.a{

    /**
     * This is lateinit and is assigned in e(), so reading it before e() runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel:String

    /**
     * The handler is created on first use and bound to the main looper, so runnables given to
     * postToMain run on the UI thread whatever thread posts them.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }

    val appContext: Application get() = e_2.g()

    /**
     * The !! turns a null result from the lookup into a NullPointerException, so only read this
     * while an activity is available.
     */
    val activity: AppCompatActivity get() = d.r.a.d.a.d().c()!!

    fun postToMain(runnable: Runnable){
        handler.post(runnable)
    }

    //刷新加载头
    private fun createRefreshHeader(context: Context, refreshLayout: RefreshLayout):RefreshHeader{
        // The refreshLayout argument is unused; it exists so the function matches the creator
        // signature registered in f().
        return RefreshHeaderView(context)
    }

    //上拉加载loadmore
    private fun createRefreshFooter(context: Context, refreshLayout: RefreshLayout):RefreshFooter{
        d.e0.a.a.b.b.U=""
        return LoadMoreFooter(context)
    }

    /**
     * This differs from b only by passing true rather than false to ToastManager.show.
     */
    override fun a(context: Context, message: String) {
        ToastManager.show(context,message,true)
    }
    override fun b(context: Context, message: String) {
        ToastManager.show(context,message,false)
    }

    override fun e(application: Application) {
        f_2.a(true,this)
        a.a = false
        a.e = false

        a.d=60
        a.c=60
        a.b=30
        a.l=""
        a.g=""
        a.h=""
        // Must run before f(), which hands this value to the crash reporter's user strategy.
        channel = ChannelUtil.getChannel(application)
    }

    override fun f(application: Application) {
        MobSDK.init(application)
        JiguangSdk.init()
        // 数据库
        AppDatabase.init(application)
        AccountDatabase.init(application)
        d.m.a.a.a(application,null,"")
        // smartrefresh
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(this::createRefreshHeader)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(this::createRefreshFooter)
        // Three factories are added to the multiFactory in this order before w(false) and u() are
        // called on it.
        val multiFactory = m.a.a.x(application)
        multiFactory.i(AppViewInflater())
        multiFactory.i(m.a.c.b())
        multiFactory.i(m.a.e.a.a())
        multiFactory.w(false)
        multiFactory.u()
        ListLayoutConfig.init()
        // log
        LogManager.init(application)
        SensorsSdk.init(application)
        MeiqiaSdk.init(application)
        Api.init()
        d.r.f.a.c_2.d().e(application)
        d.r.e.a.d(ClipboardConfig())
        StatsManager.init(application)
        // buggly
        val userStrategy = CrashReport.UserStrategy(application)
        // Reads the lateinit channel, so this depends on e() having already run.
        userStrategy.setAppChannel(channel)
        Bugly.init(application,"",false,userStrategy)
        PangleSdk.init(application)
        PushManager.register()
        // 抖音
        com.bytedance.sdk.open.douyin.a.init(DouYinOpenConfig(""))
        LoginManager.init(application)
    }

}
