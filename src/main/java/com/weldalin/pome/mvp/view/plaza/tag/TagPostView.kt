package com.weldalin.pome.mvp.view.plaza.tag

import com.weldalin.pome.data.adapt.delegate.post.PostDelegate
import contract.ListStyleAction
import contract.Refreshable

/**
 * This view contract combines the post actions, refresh support, and list style switching.
 */
interface TagPostView : PostDelegate.PostAction, Refreshable, ListStyleAction
