package com.weldalin.pome.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/*
 * View 的扩展写法，交给 ViewUtil2 实现。
 */

fun gone(vararg views: View?) = ViewUtil2.goneAll(*views)

fun visible(vararg views: View?) = ViewUtil2.visibleAll(*views)

fun View.visible(show: Boolean) = ViewUtil2.setVisibleOrGone(this, show)

fun View.setVisibleOrGone(visible: Boolean) = ViewUtil2.setVisibleOrGone(this, visible)

fun visibleAll(vararg views: View?) = ViewUtil2.visibleAll(*views)

fun goneAll(vararg views: View?) = ViewUtil2.goneAll(*views)

fun TextView.setLeftDrawableRes(resId: Int) = ViewUtil2.setLeftDrawableRes(this, resId)

fun isDoubleClick(view: View?): Boolean = ViewUtil2.isDoubleClick(view)

fun View.addStatusBarPadding() = ViewUtil2.fitStatusBar(this)

@JvmName("isDoubleClickView")
fun View.isDoubleClick(): Boolean = ViewUtil2.isDoubleClick(this)

fun View.visibleOrGone(visible: Boolean) = ViewUtil2.setVisibleOrGone(this, visible)

/** 本视图与 others 一起显示 */
fun View.visibleAll(vararg others: View?) = ViewUtil2.visibleAll(this, *others)

/** 本视图与 others 一起隐藏 */
fun View.goneAll(vararg others: View?) = ViewUtil2.goneAll(this, *others)

fun TextView.setLeftDrawable(drawable: Drawable?) = ClickGuard.setLeftDrawable(this, drawable)

fun TextView.setRightDrawable(drawable: Drawable?) = ViewUtil2.setRightDrawable(this, drawable)

fun TextView.setRightDrawableRes(resId: Int) = ViewUtil2.setRightDrawableRes(this, resId)

/** 连续点击时返回 true，调用方应忽略这次点击 */
fun View.clickGuard(): Boolean = ViewUtil2.isDoubleClick(this)
