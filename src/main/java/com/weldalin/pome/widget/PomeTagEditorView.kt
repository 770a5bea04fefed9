package com.weldalin.pome.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/**
 * 标签编辑：上面是已选标签（tagsView，放在一个容器里），中间是输入框，下面是联想标签列表（默认隐藏）。
 * 输入内容变化时回调 setOnQueryChanged 设置的监听。
 */
class PomeTagEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val tagsView: FlexboxLayout = FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP }
    val inputView: EditText = EditText(context).apply { setSingleLine(); background = null }
    val suggestionView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        visibility = View.GONE
    }
    private var queryListener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        val tagsContainer = FrameLayout(context)
        tagsContainer.addView(tagsView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(tagsContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(inputView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(suggestionView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                queryListener?.invoke(s?.toString()?.trim() ?: "")
            }
        })
    }

    fun setOnQueryChanged(listener: (String) -> Unit) {
        queryListener = listener
    }

    fun setSuggestionAdapter(adapter: RecyclerView.Adapter<*>) {
        suggestionView.adapter = adapter
    }

    fun showSuggestions(show: Boolean) {
        suggestionView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setSuggestionVisible(visible: Boolean) = showSuggestions(visible)

    fun clearInput() {
        inputView.setText("")
    }
}
