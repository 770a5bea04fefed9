/*
 * Contract this fragment's presenter calls: post actions, refreshing and list-style switching.
 */
package com.weldalin.pome.mvp.view.plaza.tag

import com.weldalin.pome.data.adapt.delegate.post.PostDelegate
import listcontract.ListStyleAction
import listcontract.Refreshable

interface TagPostView : PostDelegate.PostAction, Refreshable, ListStyleAction
