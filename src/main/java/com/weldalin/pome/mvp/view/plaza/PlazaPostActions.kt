/*
 * Extends the post callbacks with an empty-state tip, whose text PostNavigator looks up by type.
 */
package com.weldalin.pome.mvp.view.plaza

import com.weldalin.pome.data.adapt.delegate.post.PostDelegate
import com.weldalin.pome.util.PostNavigator

interface PlazaPostActions : PostDelegate.PostAction {

    fun getEmptyTip(type: Int): String {
        return PostNavigator.getEmptyTip(type)
    }

}
