/*
 * Holds the app configuration as a process-wide singleton that starts from the copy cached in
 * KvStore and is refreshed once in the background by prepareAppConfig. The refresh falls back to
 * the current config on any failure, then setupConfig caches it, marks it ready and passes it on
 * the main thread to listeners queued by whenConfigReady. configReady, preparing and
 * pendingCallbacks are shared between callers and the coroutine and are changed only while holding
 * this object's monitor. reset makes the next prepareAppConfig request again, and badge
 * definitions are fetched alongside without affecting readiness.
 */
package com.weldalin.pome.mvp.model

import badge.BadgeDefinitionManager
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.util.GsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.util.Logger
import network.error.ApiResult
import app.storage.KvStore

/**
 * 应用配置管理
 */
object AppConfig {

    @JvmStatic
    val instance: AppConfig get() = this

    /** 当前配置 */
    @JvmStatic
    fun config(): AppConfigDto = config

    /**
     * Returns the same value as config(); both read the volatile field.
     */
    @JvmStatic
    fun current(): AppConfigDto = config

    /** 下次 prepareAppConfig 时重新请求配置 */
    fun reset() {
        // preparing is left as is, so while a refresh is running prepareAppConfig still returns
        // early, and that refresh's setupConfig will set configReady back to true.
        synchronized(this) {
            configReady = false
        }
    }

    /**
     * SupervisorJob keeps a failure in one launched coroutine, such as the badge fetch, from
     * cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** 标记配置是否已准备好 */
    @Volatile
    private var configReady = false

    /** 标记配置是否正在准备中，避免重复初始化 */
    private var preparing = false

    /** 等待配置完成的回调列表 */
    private var pendingCallbacks: ArrayList<ConfigListener>? = null

    /**
     * 配置加载完成回调。
     *
     * 约定：
     * - 配置准备完成后通知的回调在主线程执行；配置已就绪时注册则在调用线程直接回调
     */
    fun interface ConfigListener {
        fun onConfigReady(dto: AppConfigDto)
    }

    /** 应用配置 DTO */
    @JvmStatic
    @Volatile
    var config: AppConfigDto = loadConfig()
        /**
         * Only setupConfig replaces the value.
         */
        private set

    /**
     * 后台预热应用配置，失败则使用本地配置且不影响后续流程。
     */
    fun prepareAppConfig() {
        synchronized(this) {
            // Check and set happen under one lock, so concurrent callers start at most one
            // refresh.
            if (configReady || preparing) return
            preparing = true
        }

        Logger.debug("AppConfig", "prepareAppConfig start")
        scope.launch {
            // 先以当前缓存的配置兜底，请求失败时仍完成初始化
            var configDto: AppConfigDto = config

            try {
                val response = AppApiClient.getAppHttp().getTimestampCall().execute()
                val body = response.body()
                if (response.isSuccessful && body?.isSuccess == true) {
                    configDto = body.optData()
                    Logger.debug("AppConfig", "appConfig request success")
                } else {
                    Logger.debug("AppConfig", "appConfig request not success")
                }
            } catch (e: Exception) {
                Logger.logError("AppConfig", "appConfig request failed", e)
            } finally {
                Logger.debug("AppConfig", "prepareAppConfig finish")
                // Running in finally means readiness and listeners are completed even when the
                // request throws; configDto is then still the cached config.
                setupConfig(configDto)
            }
        }

        // 预拉徽章定义并交给 BadgeDefinitionManager 保存
        scope.launch {
            when (val result = ApiClient.executeAndLog { it.badgeApi.getBadgeDefinitions() }) {
                is ApiResult.Success -> {
                    val defs = result.data.allDefinitions()
                    // An empty result leaves previously saved definitions untouched.
                    if (defs.isNotEmpty()) {
                        Logger.debug("AppConfig", "definitions request success, count=${defs.size}")
                        BadgeDefinitionManager.saveDefinitionsSync(defs)
                    } else {
                        Logger.debug("AppConfig", "definitions request success but empty")
                    }
                }
                is ApiResult.Failure -> {
                    Logger.error("AppConfig", "definitions request failed: ${result.message}")
                }
                is ApiResult.Error -> {
                    Logger.logError("AppConfig", "definitions request failed", result.throwable)
                }
            }
        }
    }

    /**
     * 注册配置加载完成回调；已完成则直接回调。
     */
    fun whenConfigReady(wantConfig: ConfigListener) {
        // The readiness check and the enqueue share the lock with setupConfig, so a listener
        // either joins the queue before it is drained or sees configReady already true; none is
        // dropped.
        val readyConfig = synchronized(this) {
            when {
                configReady -> config
                else -> {
                    if (pendingCallbacks == null) {
                        pendingCallbacks = ArrayList()
                    }
                    pendingCallbacks!!.add(wantConfig)
                    null
                }
            }
        } ?: return

        // Called outside the lock on the caller's thread.
        wantConfig.onConfigReady(readyConfig)
    }

    /**
     * 移除配置加载完成回调。
     */
    fun removeCallback(wantConfig: ConfigListener) {
        synchronized(this) {
            // Only affects listeners still queued; one already drained or called directly is not
            // reached.
            pendingCallbacks?.remove(wantConfig)
        }
    }

    /**
     * 获取微信小程序分享配置
     */
    val wechatMiniProgramShare: AppConfigDto.WechatMiniProgramShare
        get() = config.feature?.wechatMiniProgramShare ?: AppConfigDto.WechatMiniProgramShare()

    /**
     * 是否启用秒验（本机号码一键登录）。
     */
    val isSecVerifyEnabled: Boolean
        get() = config.feature?.secVerifyEnabled ?: true

    /**
     * 从缓存加载配置
     * @return 配置 DTO
     * @throws JsonSyntaxException 如果 JSON 解析失败
     */
    private fun loadConfig(): AppConfigDto {
        val configJson = KvStore.instance.getString("AppConfig", "{}")
        // Runs from the initializer of config, so a parse failure here surfaces when AppConfig is
        // first accessed.
        return GsonUtil.gson.fromJson(configJson, AppConfigDto::class.java)
    }

    /**
     * 保存配置到缓存
     * @param dto 配置 DTO
     * @throws Exception 如果保存失败
     */
    private fun saveConfig(dto: AppConfigDto) {
        val jsonString = GsonUtil.gson.toJson(dto)
        KvStore.instance.putString("AppConfig", jsonString)
    }

    /**
     * 执行配置初始化（保存到缓存、更新配置、在主线程通知回调）
     * @param dto 配置 DTO
     */
    private suspend fun setupConfig(dto: AppConfigDto) {
        // 保存到缓存
        try {
            saveConfig(dto)
        } catch (e: Exception) {
            // A failed save is only logged; the in-memory config is still updated below.
            Logger.logError("AppConfig", "saveConfig failed", e)
        }

        synchronized(this@AppConfig) {
            config = dto
            configReady = true
            preparing = false
        }
        withContext(Dispatchers.Main) {
            val currentCallbacks = synchronized(this@AppConfig) {
                // The list is copied and cleared under the lock and the listeners run afterwards,
                // so a listener may register or remove callbacks without changing the list being
                // iterated.
                pendingCallbacks?.toList().orEmpty().also { pendingCallbacks?.clear() }
            }
            currentCallbacks.forEach { it.onConfigReady(dto) }
        }
    }

}
