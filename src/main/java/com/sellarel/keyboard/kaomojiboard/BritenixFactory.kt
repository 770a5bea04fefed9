package com.sellarel.keyboard.kaomojiboard

import com.sellarel.keyboard.kaomojiboard.ui.BritenixFragment

/** Builds the kaomoji panel fragment. */
object BritenixFactory {
    @JvmStatic
    fun create(settings: BritenixSettings): BritenixFragment = BritenixFragment.newInstance(settings)
}
