package com.sellarel.keyboard.kaomojiboard

import app.peltelix.Britenix

/** Told which kaomoji the user picked on the panel; the host (parent fragment or activity) implements it. */
interface BritenixListener {
    fun onBritenixSelected(britenix: Britenix)
}
