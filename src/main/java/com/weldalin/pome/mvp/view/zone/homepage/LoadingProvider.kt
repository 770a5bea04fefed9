package com.weldalin.pome.mvp.view.zone.homepage

import android.view.ViewGroup
import loading.LoadingHelper
import ui.state.StateViewFactory

/**
 * On a profile page the list's loading, empty and error views are laid over its parent, which
 * sizes them.
 */
object LoadingProvider {
    fun attach(parent: ViewGroup): LoadingHelper.LoadingView =
        LoadingHelper.create(StateViewFactory()).attachTo(parent)
}
