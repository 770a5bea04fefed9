/*
 * A screen that reads the "key" extra, hands it to OneKeyLoginPresenter.login and closes itself on
 * success or failure. On failure it first shows the error message. onData ignores what it
 * receives.
 */
package com.weldalin.pome.mvp.view.gate

import android.os.Bundle

import com.weldalin.pome.app.BaseActivity

import internal.app.main.mvp.contract.gate.LoginPresenter
import internal.app.main.mvp.contract.gate.OneKeyLoginPresenter
import internal.app.main.mvp.contract.gate.OneKeyLoginView
import network.error.ToastUtils

class OneKeyLoginActivity : BaseActivity<Any?, LoginPresenter, Any?>(), OneKeyLoginView {

    override fun name(): String? = "一键登录"

    override fun createPresenter(): LoginPresenter {
        return OneKeyLoginPresenter()
    }

    override fun setup(bundle: Bundle?) {
        val key = intent.getStringExtra("key")
        // When checkEmpty(key) is true, setup returns here and no login is attempted, so the !!
        // below is only reached after that check.
        if (checkEmpty(key)) return
        presenter.login(key!!)
    }

    override fun onSuccess(result: Any?) {
        finish()
    }

    override fun onData(data: Map<String, Any?>) {

    }

    override fun onFail(error: String?) {
        showMessage(error)
        finish()
    }

    override fun showError(info: String) {
        ToastUtils.show(this, info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // windowMode is set before super.onCreate so the value is already in place when the base
        // class's onCreate runs.
        windowMode = 0
        super.onCreate(savedInstanceState)
    }

    companion object
}
