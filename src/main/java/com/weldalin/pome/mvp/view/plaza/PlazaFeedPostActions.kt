/*
 * Bundles post callbacks, refresh and list style switching into one contract for plaza feeds.
 */
package com.weldalin.pome.mvp.view.plaza

import listcontract.ListStyleAction
import listcontract.Refreshable
import com.weldalin.pome.data.adapt.delegate.post.PostDelegate

interface PlazaFeedPostActions : PostDelegate.PostAction, Refreshable, ListStyleAction
