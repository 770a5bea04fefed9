/*
 * Declares an interface that adds nothing to PostDelegate.PostAction.
 */
package com.weldalin.pome.mvp.view.plaza.search

import com.weldalin.pome.data.adapt.delegate.post.PostDelegate

interface SearchPostDelegate : PostDelegate.PostAction
