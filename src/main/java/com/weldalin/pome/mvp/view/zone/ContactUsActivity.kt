/*
 * Contact-us screen that lists contact entries in a vertical RecyclerView under a back button.
 * initView registers the ContactUsDto delegate and attaches the activity's adapter. loadPageData
 * asks the presenter to load, and showContacts then either shows an error toast or replaces the
 * adapter's items and redraws the list.
 */
package com.weldalin.pome.mvp.view.zone

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.Navigable
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.ContactUsDelegate
import com.weldalin.pome.data.dto.ContactUsDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.rv.LinearItemDecoration
import contact.ContactUsPresenter
import contact.ContactUsPresenterImpl
import contact.ContactUsView

/**
 * 联系我们
 */
class ContactUsActivity : BaseActivity<ContactUsView, ContactUsPresenter, Any>(), ContactUsView, (View) -> Unit, Navigable {
    companion object {
        fun start(context: Context){
            val intent = Intent(context,ContactUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun name() = "联系我们"
    private val adapter = FAdapter<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are assigned before super.onCreate, so the values are already in place when the
        // base onCreate runs.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_contact_us, ThemeManager.resolveColor(this))
    }

    override fun createPresenter(): ContactUsPresenter {
        return ContactUsPresenterImpl()
    }

    /**
     * If showToastIfNotNull reports an error, the list is left untouched; otherwise list must be
     * non-null, or the !! throws.
     */
    override fun showContacts(list: MutableList<Any>?, errorMsg: String?) {
        if (showToastIfNotNull(errorMsg)) return
        adapter.replaceItems(list!!)
        // The whole list is rebound after the items are replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * After the base handling, the presenter is asked to load the contacts.
     */
    override fun loadPageData(result: Any?, e: Throwable?) {
        super.loadPageData(result, e)
        presenter.loadData()
    }

    override fun initView() {
        findViewById<View>(R.id.backButton).setOnClickListener(this)
        // Registers the ContactUsDto delegate before the adapter is set on the RecyclerView.
        adapter.register(ContactUsDto::class.java, ContactUsDelegate(this))

        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(this@ContactUsActivity)
            // Puts 20dp of spacing between the contact rows.
            addItemDecoration(LinearItemDecoration(Dimens.dp2px(20f),0))
            adapter = this@ContactUsActivity.adapter
        }
    }

    /**
     * Returns early on a double click; only the back button is handled.
     */
    override fun invoke(v: View) {
        if (ClickGuard.isDoubleClick(v)) return
        when(v.id) {
            R.id.backButton -> onBackPressed()
        }
    }
}
