package com.weldalin.pome.mvp.model

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.weldalin.pome.kit.api.Api
import com.weldalin.pome.mvp.view.common.dialog.ShotTask
import com.weldalin.pome.mvp.view.dialog.ItemListDialog

import com.lxj.xpopup.XPopup as Popup
import io.reactivex.Observable

/**
 * Report entry points; each passes a fixed target type code (user 1, post 2, comment 3, question
 * 4) that the report API receives as is.
 */
object ReportHelper {
    @JvmStatic
    fun reportUser(context: Context, userId: String) {
        showReportDialog(context, 1, userId)
    }

    @JvmStatic
    fun reportPost(context: Context, postId: String) {
        showReportDialog(context, 2, postId, true)
    }

    @JvmStatic
    fun reportComment(context: Context, commentId: String) {
        showReportDialog(context, 3, commentId)
    }

    @JvmStatic
    fun reportQuestion(context: Context, questionCode: String) {
        showReportDialog(context, 4, questionCode)
    }

    /**
     * Does nothing unless the context is an AppCompatActivity, since the dialog needs its support
     * fragment manager.
     */
    fun showReportDialog(context: Context, targetType: Int, targetId: String, isPost: Boolean = false) {
        if (context is AppCompatActivity) {
            // Only posts get the extra first item, which shifts every later index by one compared
            // with the non-post list.
            val items = if (isPost) {
                arrayOf("错误分区", "色情低俗", "虚假诈骗", "垃圾广告", "恶意言论", "政治宗教", "其它")
            } else {
                arrayOf("色情低俗", "虚假诈骗", "垃圾广告", "恶意言论", "政治宗教", "其它")
            }
            val itemListDialog = ItemListDialog.newInstance(*items)
            itemListDialog.setListener { index, name ->
                onReasonPicked(context, items, targetType, targetId, index, name)
            }
            itemListDialog.show(context.supportFragmentManager)
        }
    }

    private fun onReasonPicked(
        context: Context,
        items: Array<String>,
        targetType: Int,
        targetId: String,
        index: Int,
        name: String
    ) {
        // The free-text item skips the index mapping and asks for typed text first, sent with code
        // 6.
        if (name == "其它") {
            Popup.Builder(context)
                .asInputConfirm("请输入举报理由", "请描述让你感到不适的原因，以便我们进行核实.", null, null) { text ->
                    submitOtherReason(context, targetType, targetId, text)
                }.show()
        } else {
            // Reason codes follow the position in the shown list, 1-based; the post-only first
            // item is mapped to 7 so the others keep the same codes in both lists. In the post
            // list, "色情低俗" is index 1 and sends 1, the same code it gets in the shorter list at
            // index 0.
            val type = when {
                // 错误分区
                name == "错误分区" -> 7
                else -> items.indexOf(name) + (if ("错误分区" in items) 0 else 1)
            }
            report(context, targetType, targetId, type, "")
        }
    }

    private fun submitOtherReason(context: Context, targetType: Int, targetId: String, input: String) {
        report(context, targetType, targetId, 6, input)
    }

    fun report(context: Context, targetType: Int, targetId: String, type: Int, otherReason: String) {
        // The ShotTask shows progress and then the success or failure message for this one
        // request.
        ShotTask.short(context) { task ->
            task.attach(Api.app().report(targetType, targetId, type, otherReason))
                .subscribe(Api.get().subscriber(ReportCallback(task)))
        }
    }
}

/** Ties the request to the progress popup: dismissing the popup disposes the subscription. */
private fun ShotTask.attach(observable: Observable<*>): Observable<*> = observable.doOnSubscribe(this)
