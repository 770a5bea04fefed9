package com.weldalin.pome.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a layout for a parent and hands it over on the parent's next frame, so the callback
 * always runs after the caller has returned.
 */
class AsyncInflateUtil private constructor() {

    fun inflate(context: Context, layoutId: Int, parent: ViewGroup, callback: (View, Int, ViewGroup) -> Unit) {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        parent.post { callback(view, layoutId, parent) }
    }

    companion object {
        private val INSTANCE = AsyncInflateUtil()

        @JvmStatic
        fun getInstance(): AsyncInflateUtil = INSTANCE
    }
}
