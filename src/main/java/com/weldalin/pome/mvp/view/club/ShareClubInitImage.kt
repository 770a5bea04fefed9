/*
 * Suspending wrapper that hands share-image setup for the activity to invokeInitShareImage.
 */
package com.weldalin.pome.mvp.view.club

private suspend fun initShareImage(activity: ShareClubActivity) {
    invokeInitShareImage(activity)
}
