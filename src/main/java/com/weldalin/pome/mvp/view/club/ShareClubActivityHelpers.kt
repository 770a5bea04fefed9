/*
 * Private suspend helpers for the club share screen: they attach user info to popularity entries,
 * fetch the current user's clubs through the API client, write a bitmap to a temporary PNG in the
 * app cache directory, and hand that file to the gallery saver.
 */
package com.weldalin.pome.mvp.view.club

import android.graphics.Bitmap
import app.file.AppFileManager
import app.file.FileSaver
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.core.BaseResp
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.club.ClubPopularityEntry
import java.io.File
import java.io.FileOutputStream

private suspend fun List<ClubPopularityEntry>.loadPopularUserEntries(): List<ClubPopularityEntry> = map { entry ->
    entry.apply {
        // Mutates each entry in place, so the returned list holds the same objects as the
        // receiver.
        userInfo = UserInfoManager.getInstance().getUserInfo(entry.userId, true)
    }
}

private suspend fun ApiClient.getMyClubsResponse(): BaseResp<ArrayList<ClubInfo>> = clubApi.getMyClubs()

private suspend fun Bitmap.createShareImageFile(): File = File.createTempFile("club-share-", ".png", AppFileManager.getAppCacheDir()).also { file ->
    FileOutputStream(file).use { stream ->
        check(compress(Bitmap.CompressFormat.PNG, 100, stream))
    }
}

/**
 * Converts the saver's Boolean into 1 for success and 0 for failure.
 */
private suspend fun ShareClubActivity.saveShareFileToGallery(file: File): Int = if (FileSaver.saveToGallery(this, file, "pome")) 1 else 0
