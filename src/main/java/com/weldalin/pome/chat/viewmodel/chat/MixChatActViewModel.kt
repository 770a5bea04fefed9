/*
 * Runs the chat screen's location and lookup work. requestLocation shows a permission prompt, asks
 * LocationHelper for one fix and passes the coordinates to updateUserLocation, which reports them
 * to the user API in viewModelScope. hashIdDecode resolves a hash id through a signed request.
 * initRobotInfoIfNeeded loads and saves the assistant profile when an id exists but no info is
 * stored.
 */
package com.weldalin.pome.chat.viewmodel.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.network.dto.user.UserLocationData
import network.error.ApiResult
import java.lang.ref.WeakReference
import java.time.Instant
import kotlinx.coroutines.launch
import app.lifecycle.LocationHelper
import ui.util.Logger
import app.permission.PermissionRequester
import app.permission.PermissionTips
import app.prefs.LocalUserProvider

class MixChatActViewModel : ViewModel() {

    // 服务
    val locationService = LocationHelper()

    // 请求定位权限
    fun requestLocation(locationPermission: PermissionRequester, context: Context){
        Logger.debug("MixChatActViewModel", "requestLocation")
        // The success callback reaches the view model only through this weak reference, so if it
        // has been collected the coordinates are dropped.
        val weakRef = WeakReference(this)
        // Every permission outcome, including denial and blocking, runs this block, so the real
        // permission check below decides whether a fix is requested.
        requestLocationPermission(locationPermission, context) {
            if (locationService.hasLocationPermission(context)) {
                locationService.requestSingleLocation(
                    context = context,
                    onSuccess = { latitude, longitude ->
                        Logger.debug("MixChatActViewModel", "latitude: $latitude, longitude: $longitude")
                        weakRef.get()?.updateUserLocation(latitude.toFloat(), longitude.toFloat())
                    },
                    onFail = {
                        Logger.debug("MixChatActViewModel", "getSingleLocation onFail: $it")
                    })
            }
        }
    }

    // 请求位置权限
    private fun requestLocationPermission(locationPermission: PermissionRequester, context: Context, function: () -> Unit){
        PermissionTips.requestWithTips(
            locationPermission,
            "请授予位置信息权限，用于推荐附件的人和内容",
            onGranted = { function() },
            onDenied = { function() },
            onRationale = { function() },
            onBlocked = { function() }
        )
    }

    override fun onCleared() {
        // Stops any pending location request before the view model's scope is torn down.
        locationService.cancel()
        super.onCleared()
    }

    /**
     * 上报用户定位信息
     */
    fun updateUserLocation(
        latitude: Float,
        longitude: Float
    ) {
        viewModelScope.launch {
            val userLocationData = UserLocationData(
                loc_latitude = latitude,
                loc_longitude = longitude,
                loc_update_at = Instant.now().toString(),
            )

            val result = ApiClient.executeAndLog { it.userApi.updateUserLocation(userLocationData)
            }
            
            // A failure is only logged; nothing is retried or shown to the user.
            when (result) {
                is ApiResult.Success -> {
                    Logger.info("MixChatActViewModel", "updateUserLocation success: $result")
                }
                else -> {
                    Logger.info("MixChatActViewModel", "updateUserLocation error: $result")
                }
            }
        }
    }

    /**
     * 解码 hashId/value（显式转换为 String 类型）
     * 职责：将加密的 hashId/value 转换为明文 value
     */
    suspend fun hashIdDecode(hashId: String): String {
        // When toIntOrNull gives a non-null result, the input goes back unchanged and no request is
        // made.
        return if (hashId.toIntOrNull() != null) { // 已经是普通 id
            hashId
        } else { // 需要通过网络解析
            // Insertion order keeps mode before value in the map handed to NetworkBridge.signJson.
            val params = LinkedHashMap<String, String>()
            params["mode"] = "decode"
            params["value"] = hashId
            val result = ApiClient.executeAndLog { it.hashIdApi.convertHashIds(NetworkBridge.signJson(params))
            }
            // Any non-success result yields an empty string rather than an exception.
            when (result) {
                is ApiResult.Success -> result.data.value
                else -> ""
            }
        }
    }

    /**
     * 机器人信息
     */
    fun initRobotInfoIfNeeded() {
        // Returns at once when assistant info is already saved or the stored assistant id is
        // blank.
        if (LocalUserProvider.getAssistantInfo() != null) return
        val robotId = LocalUserProvider.getAssistantId().takeUnless { it.isBlank() } ?: return
        viewModelScope.launch {
            // Checked again inside the coroutine because another call may have saved the info
            // after the first check.
            if (LocalUserProvider.getAssistantInfo() != null) return@launch
            val userInfoManager = UserInfoManager.getOrCreate()
            // A null profile ends the work without saving anything.
            val result = userInfoManager.getUserInfo(robotId) ?: return@launch
            LocalUserProvider.saveAssistantInfo(result)
            userInfoManager.saveUserToCacheAndDb(result)
        }
    }

    companion object
}
