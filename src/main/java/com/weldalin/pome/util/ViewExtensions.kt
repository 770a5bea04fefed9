package com.weldalin.pome.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/*
 * View 的扩展写法，交给 ViewUtil 实现。
 */

fun gone(vararg views: View?) = ViewUtil.goneAll(*views)

fun visible(vararg views: View?) = ViewUtil.visibleAll(*views)

fun View.visible(show: Boolean) = ViewUtil.setVisibleOrGone(this, show)

fun View.setVisibleOrGone(visible: Boolean) = ViewUtil.setVisibleOrGone(this, visible)

fun visibleAll(vararg views: View?) = ViewUtil.visibleAll(*views)

fun goneAll(vararg views: View?) = ViewUtil.goneAll(*views)

fun TextView.setLeftDrawableRes(resId: Int) = ViewUtil.setLeftDrawableRes(this, resId)

fun isDoubleClick(view: View?): Boolean = ViewUtil.isDoubleClick(view)

fun View.addStatusBarPadding() = ViewUtil.fitStatusBar(this)

@JvmName("isDoubleClickView")
fun View.isDoubleClick(): Boolean = ViewUtil.isDoubleClick(this)

fun View.visibleOrGone(visible: Boolean) = ViewUtil.setVisibleOrGone(this, visible)

/** 本视图与 others 一起显示 */
fun View.visibleAll(vararg others: View?) = ViewUtil.visibleAll(this, *others)

/** 本视图与 others 一起隐藏 */
fun View.goneAll(vararg others: View?) = ViewUtil.goneAll(this, *others)

fun TextView.setLeftDrawable(drawable: Drawable?) = ClickGuard.setLeftDrawable(this, drawable)

fun TextView.setRightDrawable(drawable: Drawable?) = ViewUtil.setRightDrawable(this, drawable)

fun TextView.setRightDrawableRes(resId: Int) = ViewUtil.setRightDrawableRes(this, resId)

/** 连续点击时返回 true，调用方应忽略这次点击 */
fun View.clickGuard(): Boolean = ViewUtil.isDoubleClick(this)
