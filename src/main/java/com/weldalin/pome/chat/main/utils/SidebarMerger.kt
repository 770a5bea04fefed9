/*
 * Combines server conversations and local entries into one sidebar list, sorted in ascending
 * timestamp order with ties broken by id.
 */
package com.weldalin.pome.chat.main.utils

import app.chat.sidebar.ChatSidebarEntry
import com.weldalin.pome.network.dto.message.SidebarModel

internal object SidebarMerger {

   fun mergeConversations(conversations: List<SidebarModel>, entries: List<ChatSidebarEntry>): List<SidebarModel> {
      // Server items typed pome_local_entry and the web item with id feature_guide are dropped.
      // Local entries are then added back from the entries list.
      val remoteConversations = conversations.filter {
         it.type != "pome_local_entry" &&
            !(it.type == "web" && it.id == "feature_guide")
      }
      val allModels = remoteConversations + entries.map { entry ->
            SidebarModel(
               id = entry.id,
               timestamp = entry.timestamp,
               type = "pome_local_entry",
               name = entry.title,
               showUnreadDot = entry.hasUnread
            ).apply {
               // Owner and icon are assigned after construction because they are not constructor
               // parameters.
               localEntryOwner = entry.ownerId
               localIconRes = entry.iconRes
            }
         }
      // Example: timestamps 5 and 3 put the 3 first. With equal timestamps, ids are compared, and
      // a null id counts as an empty string.
      return allModels.sortedWith(TimestampIdComparator(TimestampComparator())).toMutableList()
   }

   private class TimestampComparator : Comparator<SidebarModel> {

      override fun compare(o1: SidebarModel, o2: SidebarModel): Int {
         return compareValues(o1.timestamp, o2.timestamp)
      }
   }

   private class TimestampIdComparator(private val comparator: Comparator<SidebarModel>): Comparator<SidebarModel> {

      override fun compare(o1: SidebarModel, o2: SidebarModel): Int {
         val timestampResult = comparator.compare(o1, o2)
         return if (timestampResult == 0) {
            compareValues(o1.id ?: "", o2.id ?: "") // 如果时间戳相同，则按ID排序
         } else {
            timestampResult
         }
      }
   }
}
