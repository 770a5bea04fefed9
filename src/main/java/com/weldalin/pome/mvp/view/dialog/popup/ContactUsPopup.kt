/*
 * Bottom popup that requests the contact list from the app API as soon as it is created. It
 * renders the list with ContactUsDelegate in a RecyclerView whose items are spaced by a 20dp
 * decoration. A failed request only shows a toast with the error text and leaves the list empty. A
 * successful one replaces all items. The popup passes itself to the delegate as a ToastHost, so
 * list items can show toasts through it.
 */
package com.weldalin.pome.mvp.view.dialog.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.ContactUsDelegate
import com.weldalin.pome.data.dto.ContactUsDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.rv.LinearItemDecoration
import com.lxj.xpopup.XPopup as PopupFactory
import net.Callback
import com.weldalin.pome.mvp.model.ToastUtil
import ui.ToastHost

/**
 * 联系我们
 */
@SuppressLint("ViewConstructor")
class ContactUsPopup(context: Context) : BottomPopupView(context), View.OnClickListener, ToastHost {
    private val adapter = FAdapter<Any>()
    
    override fun onCreate() {
        super.onCreate()
        val context = context
        findViewById<View>(R.id.back).setOnClickListener(this)
        adapter.register(ContactUsDto::class.java, ContactUsDelegate(this))
        val listView = findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = LinearLayoutManager(context)
        listView.addItemDecoration(LinearItemDecoration(Dimens.dp(20f), 0))
        listView.adapter = adapter
        // 请求网络
        loadContactUs()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_contact_us
    }

    override fun onClick(v: View) {
        // Taps that ViewUtil.isDoubleClick flags are ignored, so a quick repeat does not call
        // dismiss twice.
        if (ViewUtil.isDoubleClick(v)) return
        dismiss()
    }

    /**
     * 请求联系我们数据
     */
    private fun loadContactUs() {
        AppApiClient.getAppHttp()
            .contactUs()
            .subscribe(AppApiClient.getInstance().withCallback(object : Callback<Any?>() {
                override fun onError(error: Throwable, info: String) {
                    ToastUtil.show(context, info)
                }

                override fun onSuccess(data: Any?) {
                    // The success data is cast to a ContactUsDto list, matching the only item type
                    // registered on the adapter.
                    showContactUs(data as MutableList<ContactUsDto>)
                }
            }))
    }

    /**
     * 展示联系我们数据
     */
    fun showContactUs(vos: MutableList<ContactUsDto>)  {
        // replaceItems swaps the whole list, so a full notifyDataSetChanged follows.
        adapter.replaceItems(vos)
        adapter.notifyDataSetChanged()
    }

    fun showPopup(): BasePopupView {
        return PopupFactory.Builder(context).asCustom(this).show()
    }

    override fun showToast(info: String) {
        ToastUtil.show(context, info)
    }
}
