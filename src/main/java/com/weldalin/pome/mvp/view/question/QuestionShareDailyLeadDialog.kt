/*
 * Shows a prompt dialog that leads into the daily question share flow. It closes by itself after
 * three seconds unless a request has begun. Tapping share fetches the answer for the question code
 * from the arguments, then opens `QuestionShareDailyDialog` with the result and closes itself.
 * Close and any other click only dismiss it.
 */
package com.weldalin.pome.mvp.view.question

import android.content.Context
import android.os.Bundle
import android.view.View
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import callback.ApiCallback
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import task.AsyncTask
import drawable.DrawableFactory

/**
 * 进入每日一问分享页cb弹框
 */
class QuestionShareDailyLeadDialog : BaseDialog<AdHost, RxPresenter, Any>(), View.OnClickListener {

    /**
     * Set to true by `requestQuestion`. The delayed auto-dismiss checks it so it does not close
     * the dialog while a fetch is running. `isLoading` exposes it read-only.
     */
    private var loading = false
    private lateinit var mQuestionCode: String

    val isLoading: Boolean get() = loading

    override fun getStyle(): Int = R.style.ShareSheetStyle

    override fun getLayout(): Int = R.layout.dialog_question_share_daily_lead

    override fun getTheme(): Int = R.style.ShareDailyLeadDialogTheme

    override fun initView(context: Context, view: View) {
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        view.findViewById<View>(R.id.share).run {
            background = DrawableFactory.createSolidFromHex(Dimens.radiusButton, "#FF6B71FF")
            setOnClickListener(this@QuestionShareDailyLeadDialog)
        }
        // 三秒后弹框自动消失
        view.postDelayed({ if (!loading) dismissAllowingStateLoss() }, 3000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        } else {
            // Falls back to "0" when the argument is absent.
            mQuestionCode = requireArguments().getString("questionCode", "0")
        }
    }

    override fun onClick(v: View) {
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.share -> requestQuestion()
            else -> dismissAllowingStateLoss()
        }
    }

    /**
     * Marks loading first, then runs the API call in the background. The callback is wrapped by
     * the client's error handler, and `this` is passed with it.
     */
    fun requestQuestion() {
        loading = true
        object : AsyncTask<QuestionAnswerDto>() {
            override fun doInBackground(): QuestionAnswerDto {
                return AppApiClient.http().getAnswerByQuestion(mQuestionCode)
            }
        }.execute(AppApiClient.errorHandler().wrap(object : ApiCallback<QuestionAnswerDto>() {
            override fun onError(error: Throwable, info: String) {
                if (isAdded) {
                    showError(info)
                }
            }

            override fun onSuccess(result: QuestionAnswerDto) {
                if (isAdded) {
                    // Opens the next dialog on the activity's fragment manager before dismissing,
                    // so the result is handed over through `newInstance`.
                    QuestionShareDailyDialog.newInstance(result).show(requireActivity().supportFragmentManager)
                    dismissAllowingStateLoss()
                }
            }

            override fun start() {
                showLoading()
            }

            override fun stop() {
                hideLoading()
            }
        }), this)
    }

    companion object {
        /**
         * Stores the code under the key that `onCreate` reads.
         */
        fun newInstance(questionCode: String): QuestionShareDailyLeadDialog {
            val args = Bundle()
            args.putString("questionCode", questionCode)
            return QuestionShareDailyLeadDialog().apply { arguments = args }
        }
    }
}
