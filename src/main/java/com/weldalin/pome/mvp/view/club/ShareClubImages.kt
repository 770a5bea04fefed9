/*
 * Loads the club share image's QR code for the prepared URL and the current account's avatar in
 * parallel, then returns both; only the avatar can be null.
 */
package com.weldalin.pome.mvp.view.club

import android.graphics.Bitmap
import account.SessionManager
import com.weldalin.pome.util.QrCodeUtil
import image.ImageLoader2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.buildShareImages(
    activity: ShareClubActivity,
    preparedUrl: String,
    qrBlack: Int,
    qrWhite: Int
): Pair<Bitmap, Bitmap?> {
    val qrDeferred = async(Dispatchers.Default) {
        QrCodeUtil.createQrBitmap(preparedUrl, 104, qrBlack, qrWhite)
    }
    
    // A failed avatar load yields null instead of failing the whole share image
    val avatarDeferred = async(Dispatchers.IO) {
        runCatching {
            ImageLoader2.loadBitmap(
                activity,
                SessionManager.currentAccount().avatarUrl
            )
        }.getOrNull()
    }
    
    // Both tasks are already running, so this order only decides which result is read first; a QR
    // failure is rethrown here.
    val qrBitmap = qrDeferred.await()
    val avatarBitmap = avatarDeferred.await()
    
    return Pair(qrBitmap, avatarBitmap)
}
