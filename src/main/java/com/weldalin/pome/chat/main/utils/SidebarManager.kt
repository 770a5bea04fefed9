/*
 * Clears sidebar entries. If the entry has a server id, it is deleted remotely first; then its
 * messages are marked read, and the local entry is dropped once no message ids remain. Work runs
 * on the main dispatcher in a supervisor scope. Each step stops if the selected chat is no longer
 * the one captured at the start of the call.
 */
package com.weldalin.pome.chat.main.utils

import android.util.Log
import hybrid.AppContextHolder
import com.weldalin.pome.chat.baselib.data.protocol.EventMessage
import com.weldalin.pome.chat.main.read.ChatReadCoordinator
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.message.SidebarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ui.util.Logger
import network.error.ApiResult

object SidebarManager {

   private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

   fun clearNormalSidebar(bar: SidebarModel) {
      val owner = AppContextHolder.instance.chatNavigator?.getSelectedChatId() ?: return
      val senderId = bar.senderId ?: return
      val messageIds = bar.messageIds.toSet()
      // 没有remoteBarId时，只有不同于senderId的纯数字id才作为远端id
      val remoteBarId = bar.remoteBarId ?: bar.id?.takeIf { it != senderId && it.isNotBlank() && it.all(Char::isDigit) }
      scope.launch {
         if (AppContextHolder.instance.chatNavigator?.getSelectedChatId() != owner) return@launch
         if (remoteBarId != null) {
            val result = ApiClient.executeAndLog(ApiClient.messageApi) {
               it.deleteBar(remoteBarId, "message")
            }
            // Checked again because the selected chat may have changed while the delete call was
            // suspended.
            if (AppContextHolder.instance.chatNavigator?.getSelectedChatId() != owner) return@launch
            if (result !is ApiResult.Success) {
               Logger.error("SidebarManager", "deleteRemoteSidebar failed")
               // On failure, EventMessage 7001 is posted and nothing is marked read or removed.
               org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(7001))
               return@launch
            }
         }
         ChatReadCoordinator.markIdsRead(messageIds)
         FollowingManager.getInstance().run {
            // The entry is removed only if its stored message ids are now null or empty.
            if (sidebarModels[senderId]?.messageIds.isNullOrEmpty()) {
               removeSidebar(senderId)
            }
         }
      }
   }

   fun clearSidebar( userId: String){
      val entry = FollowingManager.getInstance().sidebarModels[userId]
      if(entry!=null){
         clearNormalSidebar(entry)
      }
   }

   fun clearStranger() {
      val following = FollowingManager.getInstance()
      val sidebars = following.sidebarModels
      val stranger = sidebars["stranger"] ?: sidebars.values.firstOrNull {
         it.id == "stranger"
      }
      if (stranger != null) {
         Log.e("clearStranger", "${stranger.newFriends.size}")
         // Each new friend with a sender id is cleared through its own entry; friends without one
         // are skipped.
         stranger.newFriends.forEach { clearSidebar(it.senderId?:return@forEach) }
      }
      // The stranger entry is removed at once, while the per-sender clears finish asynchronously.
      FollowingManager.getInstance().removeSidebar("stranger")
   }

}
