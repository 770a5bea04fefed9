package com.weldalin.pome.chat.baselib.utils

import androidx.fragment.app.FragmentManager

/** 找到（或添加）Activity 上唯一的无界面 [PhotoUtils.PhotoFragment]。 */
object PhotoFragmentFinder {
    private const val TAG = "chat_photo_fragment"

    fun find(manager: FragmentManager): PhotoUtils.PhotoFragment {
        (manager.findFragmentByTag(TAG) as? PhotoUtils.PhotoFragment)?.let { return it }
        val fragment = PhotoUtils.PhotoFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }
}
