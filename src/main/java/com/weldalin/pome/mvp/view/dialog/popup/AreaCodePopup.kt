/*
 * Bottom popup listing area codes. On creation it sets up a RecyclerView with two item types, lays
 * a loading view over it and parses a bundled JSON asset in a background task. The parsed groups
 * are flattened into rows of up to two codes, with the group key only on each group's first row
 * and a divider placeholder after each group. LoadCallback then hands the list to the adapter and
 * hides the loading view, or shows the error text in a banner. Picking a code forwards it to the
 * caller's callback and dismisses; the back button only dismisses.
 */
package com.weldalin.pome.mvp.view.dialog.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.AreaCode
import app.content.InfoBanner
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.delegate.AreaCodeDelegate
import com.weldalin.pome.data.adapt.delegate.AreaCodeDividerDelegate
import com.weldalin.pome.data.dto.AreaCodeDtoWrap
import com.weldalin.pome.util.GsonUtil
import com.weldalin.pome.util.ViewUtil
import com.lxj.xpopup.XPopup as PopupFactory
import loading.LoadingHelper
import task.AsyncTask
import java.io.IOException
import java.io.InputStream
import java.util.Scanner

/**
 * 区号选择弹窗
 */
@SuppressLint("ViewConstructor")
class AreaCodePopup(context: Context, val callback: Callback2) :
    BottomPopupView(context),
        View.OnClickListener, AreaCodeDelegate.Callback {
    /**
     * Created in onCreate. LoadCallback reaches it through the popup reference, so load results
     * must arrive after onCreate has run.
     */
    private lateinit var mLoading: LoadingHelper.LoadingView

    /**
     * Callers implement this name; it adds nothing to AreaCodeDelegate.Callback.
     */
    interface Callback2 : AreaCodeDelegate.Callback

    override fun onCreate() {
        super.onCreate()
        val activity = context
        ViewUtil.addStatusBarTopMargin(findViewById(R.id.root))
        findViewById<View>(R.id.back).setOnClickListener(this)
        val adapter = MultiTypeAdapter()
        // The delegate gets this popup rather than the caller's callback, so every selection
        // passes through onAreaCodeSelected, which also dismisses.
        adapter.register<AreaCode>(AreaCodeDelegate(this))
        adapter.register<AreaCode.Placeholder>(AreaCodeDividerDelegate())
        val listView = findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.adapter = adapter
        // loading
        mLoading = LoadingHelper.create()
            .attachTo(listView.parent as ViewGroup, listView.layoutParams)
            .build()
        object : AsyncTask<List<Any>>() {
            @Throws(IOException::class)
            override fun doInBackground(): List<Any> {
                val stream = activity.assets.open("json/area_code.json")
                // An empty asset, or a read error swallowed by readStream, yields null and is
                // turned into an IOException here.
                val json = readStream(stream) ?: throw IOException("数据缺失")
                // The TypeToken subclass keeps the List element type that Gson would otherwise
                // lose to erasure.
                val wraps = GsonUtil.gson.fromJson<List<AreaCodeDtoWrap>>(json, AreaCodeListType().type)
                // 制造数据
                val areaCodes = mutableListOf<Any>()
                for (wrap in wraps) {
                    val size = wrap.items.size
                    // An empty group produces neither rows nor a divider.
                    if (size <= 0) {
                        continue
                    }

                    // Pairs items two per row. For 5 items, i takes 0, 2 and 4, giving rows (0,1),
                    // (2,3) and (4,null). Only the row with i == 0 carries the group key.
                    var i = 0
                    while (i < size) {
                        val a = wrap.items[i]
                        val b = if (i + 1 < size) wrap.items[i + 1] else null
                        val areaCode = AreaCode(if (i == 0) wrap.key else null, a, b)
                        areaCodes.add(areaCode)
                        i += 2
                    }
                    // 每组结束添加一个分割线
                    areaCodes.add(AreaCode.Placeholder())
                }
                // The result mixes AreaCode rows and Placeholder dividers, matching the two types
                // registered on the adapter.
                return areaCodes
            }
        }.execute(LoadCallback(adapter, this))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_area_code
    }

    /**
     * AreaCode 选中
     */
    override fun onAreaCodeSelected(areaCode: String) {
        callback.onAreaCodeSelected(areaCode)
        dismiss()
    }

    override fun onClick(v: View?) {
        dismiss()
    }

    /**
     * list json 泛型声明
     */
    private class AreaCodeListType : TypeToken<List<AreaCodeDtoWrap>>()

    /**
     * 读取流为 String
     */
    private fun readStream(stream: InputStream): String? {
        var data: String? = null
        try {
            // The \A delimiter (start of input) makes next() return the whole stream as one token.
            // An empty stream has no token and leaves data null.
            val scanner = Scanner(stream, "UTF-8").useDelimiter("\\A")
            if (scanner.hasNext()) {
                data = scanner.next()
            }
            stream.close()
        } catch (e: IOException) {
            // A failure is only logged, and null is returned.
            e.printStackTrace()
        }
        return data
    }

    /**
     * 加载回调
     * 错误回调时提示一句错误信息，数据回调时显示数据
     */
    private class LoadCallback constructor(private val adapter: MultiTypeAdapter, private val popup: AreaCodePopup) :
        AsyncTask.AsyncCallback<Any?>() {

        override fun onError(error: Throwable, info: String) {
            popup.mLoading.showBanner(InfoBanner.of(info))
        }

        override fun onSuccess(data: Any?) {
            // Because of erasure the cast is not checked at runtime, so the mixed list of rows and
            // dividers passes through unchanged.
            submitList(data as MutableList<AreaCode>)
        }

        /**
         * 提交列表数据并解开 Loading 动画
         */
        private fun submitList(list: MutableList<AreaCode>) {
            // All items are replaced at once, so a full redraw is requested before the loading
            // view is hidden.
            adapter.items = list
            adapter.notifyDataSetChanged()
            popup.mLoading.hide()
        }
    }

    fun showPopup(): BasePopupView {
        // Shows this instance with a default XPopup builder. onCreate, and with it the asset load,
        // runs as part of showing.
        return PopupFactory.Builder(context).asCustom(this).show()
    }
}
