/*
 * Shows a list of image URIs full-screen on a black background, one per page of a ViewPager2, and
 * lets the user remove the page being viewed. loadExtras reads the "images" extra, initView wires
 * the adapter, the page callback and the click handler, and loadPageData then jumps to the "index"
 * extra. delete moves images from mImages into resultImages. onBackPressed hands that removed list
 * back under the same "images" key. The LookImageLauncher companion starts the screen for a result
 * and reads that list back.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.LookImageDelegate
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import preview.ImagePreviewHost

/**
 * 查看图片
 *
 * @see LookImageLauncher.launch
 * @see LookImageLauncher.getImages
 *
 * 删除的图片在返回时可以通过 getImages 获得
 */
class LookImageActivity : BaseActivity<AdHost, RxPresenter, Any>(), ImagePreviewHost, (View) -> Unit {
    /** 图片 */
    private lateinit var mImages: ArrayList<Uri>
    /** 删除的图片 */
    private var resultImages: ArrayList<Uri>? = null
    /** 标题 */
    private lateinit var mTitleView: TextView
    private lateinit var mWrapView: ViewGroup
    private lateinit var mVP: ViewPager2
    private lateinit var mAdapter: FAdapter<Uri>
    /**
     * True when exactly one image is shown. While true, the title keeps its fixed text instead of
     * an "n/total" counter. It becomes true again once deletions leave one image, and nothing sets
     * it back to false.
     */
    private var singleImage = true

    override fun name() = "查看图片"

    override fun loadExtras(savedInstanceState: Bundle?) {
        val images = intent.getParcelableArrayListExtra<Uri>("images")
        // Returns early when finishIfNull reports the extra missing, before any content view is
        // set.
        if (finishIfNull(images)) return
        mImages = images!!
        singleImage = mImages.size == 1
        setContentViewWithBackground(R.layout.activity_look_image, Color.BLACK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        mWrapView = findViewById(R.id.wrap)
        mTitleView = findViewById(R.id.title)
        findViewById<View>(R.id.look_image_back).setOnClickListener(this)
        findViewById<View>(R.id.look_image_delete).setOnClickListener(this)
        mAdapter = FAdapter(mImages)
        // The cast is needed because register takes a Class<Any>. The delegate receives this
        // activity as its host.
        @Suppress("UNCHECKED_CAST") mAdapter.register(Uri::class.java as Class<Any>, LookImageDelegate(this))
        mVP = findViewById(R.id.viewPager)
        // onPageSelected on this callback is what keeps the title counter in step with swiping.
        mVP.registerOnPageChangeCallback(PageChange())
        mVP.adapter = mAdapter
        ClickGuard.addTopMarginToAll(mVP)
        ClickGuard.addStatusBarPadding(mWrapView)

        if (singleImage) {
            mTitleView.text = "查看图片"
        }
    }

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        // Index 0 is already the first page, so only a positive index moves the pager. For
        // example, launchAt with index 2 opens on the third image without animation.
        val index = intent.getIntExtra("index", 0)
        if (index > 0) {
            mVP.setCurrentItem(index, false)
        }
    }

    override fun createPresenter() = null

    override fun onBackPressed() {
        // A result is set only after at least one deletion; otherwise setResult is never called
        // here. The launch intent is reused, so "images" is overwritten with the removed images,
        // not the remaining ones.
        resultImages?.also {
            // 回传删除的图片
            val intent = intent
            intent.putParcelableArrayListExtra("images", it)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun toggleFullScreen() {
        val params = mVP.layoutParams as ViewGroup.MarginLayoutParams
        // A top margin of 0 means the title bar is currently hidden. The first branch shows the
        // bar again and pushes the pager down by titlebar_height plus the status bar height; the
        // second hides the bar and lets the pager fill the screen.
        if (params.topMargin == 0) {
            ClickGuard.visibleAll(mWrapView)
            setFullScreen(false)
            params.topMargin = resources.getDimensionPixelOffset(R.dimen.titlebar_height) + Dimens.statusBarHeight()
        } else {
            ClickGuard.goneAll(mWrapView)
            setFullScreen(true)
            params.topMargin = 0
        }
        mVP.requestLayout()
    }

    override fun invoke(v: View) {
        // Repeated rapid clicks on the same view are dropped.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.look_image_back -> onBackPressed()
            R.id.look_image_delete -> delete()
        }
    }

    /**
     * 移出当前图片
     *
     * 移出的图片在返回时通过 getImages 获得
     */
    private fun delete() {
        val currentItem = mVP.currentItem
        // The removed-image list is created lazily on the first delete, sized to the current image
        // count.
        val r = resultImages ?: ArrayList<Uri>(mImages.size).also {
            resultImages = it
        }
        // removeAt shifts later images down one slot. For [a, b, c] on page 1, b moves to the
        // result list, mImages becomes [a, c], and the adapter is told that position 1 went away.
        r.add(mImages.removeAt(currentItem))
        mAdapter.notifyItemRemoved(currentItem)
        // Posted so that the counter reads currentItem after the pager has handled the removal.
        mTitleView.post {
            if (mImages.isNotEmpty()) {
                updateCounter()
            } else {
                // 已经全部删除了
                onBackPressed()
            }
            // This runs after updateCounter. Going from two images to one therefore shows "1/1"
            // once, and the title then stops changing.
            if (mImages.size == 1) singleImage = true
        }
    }

    /** 更新计数器 */
    private fun updateCounter() {
        if (!singleImage) {
            // Shows a 1-based position, e.g. page 0 of 3 shows "1/3".
            mTitleView.text = "${mVP.currentItem + 1}/${mImages.size}"
        }
    }

    /** item选中监听 */
    private inner class PageChange : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateCounter()
        }
    }

    companion object LookImageLauncher {
        /**
         * 启动查看图片
         *
         * 所有的图片都可以删除，如果需要修改需要转going代码
         *
         * @param context 调用的fragment
         * @param requestCode 请求编码
         * @param image 查看图片
         * @see getImages
         */
        fun launch(context: Fragment, requestCode: Int, image: Uri) {
            launchAt(context, requestCode, arrayListOf(image), 0)
        }

        /**
         * 启动查看图片，定位到指定图片开始
         *
         * 所有的图片都可以删除，如果需要修改需要转going代码
         *
         * @see launch
         */
        fun launchAt(context: Fragment, requestCode: Int, image: ArrayList<Uri>, index: Int) {
            // Started from the fragment, so the result comes back to that fragment's
            // onActivityResult with this requestCode.
            context.startActivityForResult(
                Intent(context.context, LookImageActivity::class.java)
                    .putParcelableArrayListExtra("images", image)
                    .putExtra("index", index),
                requestCode
            )
        }

        /**
         * 获取查看图片的图片
         * requestCode必须跟LookImageActivity开启时给的requestCode一致
         *
         * @see launch
         */
        fun Intent?.getImages(): ArrayList<Uri>? = this?.getParcelableArrayListExtra("images")
    }
}
