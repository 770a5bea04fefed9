/*
 * An activity that lets the user review, delete and add the images of a post before publishing,
 * shown one per page in a ViewPager2. start() opens it for a result with the image list and a
 * starting index, initData reads the list, initView wires the buttons and pager, and loadPageData
 * jumps to the starting page. Deleting through the PublishAction callback and picking new photos
 * both change the shared mImages list and set imagesChanged. submit returns the edited list only
 * when that flag is set, and getImages reads it back on the caller's side.
 */
package com.weldalin.pome.mvp.view.plaza.post.publish

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import publish.PublishAction
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.PostPublishImageDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.util.DraftImageCleaner
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.ViewUtil
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import drawable.DrawableFactory

/**
 * @description 动态 发布图片页面
 */
class PostPublishImageActivity
    : BaseActivity<AdHost, RxPresenter, Any>(), PublishAction, (View) -> Unit {

    companion object {
        /**
         * The list and start position travel as the "images" and "index" extras, and the caller
         * gets the edited list back in onActivityResult under requestCode.
         */
        fun start(context: Activity, requestCode: Int, image: ArrayList<Uri>, index: Int) {
            context.startActivityForResult(
                Intent(context, PostPublishImageActivity::class.java)
                    .putParcelableArrayListExtra("images", image)
                    .putExtra("index", index),
                requestCode
            )
        }

        /**
         * Falls back to an empty list when the intent is null or has no "images" extra, so callers
         * never handle null.
         */
        fun getImages(intent: Intent?): ArrayList<Uri> {
            return intent?.getParcelableArrayListExtra("images") ?: arrayListOf()
        }
    }

    // Set by any deletion or successful addition. submit writes a RESULT_OK result only when this
    // is true.
    var imagesChanged = false
    // The same list instance backs mAdapter, so every change to it must be followed by an adapter
    // notify call.
    lateinit var mImages: ArrayList<Uri>
    lateinit var mTitleView: TextView
    lateinit var mAddView: TextView
    lateinit var mVP: ViewPager2
    lateinit var mAdapter: FAdapter<Uri>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forceSetBarStyle(false, Color.BLACK, true, Color.BLACK)
        ThemeManager.applyTo(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val dataImages = intent.getParcelableArrayListExtra<Uri>("images")
        // The !! below depends on this early return when the "images" extra is missing.
        if (finishIfNull(dataImages)) {
            return
        }
        mImages = dataImages!!
        setContentViewWithBackground(R.layout.activity_post_publish_image, Color.BLACK)
    }

    override fun initView() {
        mTitleView = findViewById(R.id.title)
        mAddView = findViewById<TextView>(R.id.add).also {
            it.setOnClickListener(this)
        }
        findViewById<View>(R.id.cancel).setOnClickListener(this)
        findViewById<View>(R.id.publish).also {
            it.background = DrawableFactory.createSolidFromHex(Dimens.dp(25f), "#6B71FF")
            it.setOnClickListener(this)
        }

        mAdapter = FAdapter(mImages)
        mAdapter.register(Uri::class.java, PostPublishImageDelegate(this))

        mVP = findViewById(R.id.viewPager)
        // Matches the 9-image limit used in pickImages.
        mVP.offscreenPageLimit = 9
        // Height is width divided by 0.625, which is 1.6 times the width. For example, a 1080px
        // screen gives 1728px.
        mVP.layoutParams.height = (Dimens.screenWidth / 0.625f).toInt()
        mVP.registerOnPageChangeCallback(PageChange())
        mVP.adapter = mAdapter
    }

    override fun onDeleteCurrent() {
        imagesChanged = true
        // Removes the page currently shown. updateViews is posted so the title reads the pager
        // position after the removal has been applied.
        val curPos = mVP.currentItem
        mImages.removeAt(curPos)
        mAdapter.notifyItemRemoved(curPos)
        mTitleView.post { updateViews() }
    }

    override fun invoke(v: View) {
        // Drops rapid repeated taps on the same view.
        if (ViewUtil.isDoubleClick(v)) {
            return
        }

        when (v.id) {
            R.id.add -> pickImages() // 添加图片

            R.id.publish -> submit()

            R.id.cancel -> onBackPressed() // 取消动态
        }
    }

    fun pickImages() {
        // This is the number of free slots. With 4 images max is 5, so picking 7 shows the toast
        // and only the first 5 are cached.
        val max = 9 - mImages.size
        PhotoUtils.pickPhoto(this, max) { result, _, _ ->
            @Suppress("UNCHECKED_CAST") val photos = result as List<Uri>?
            if (!photos.isNullOrEmpty()) {
                // 超出9张取9张
                if (photos.size > max) {
                    ToastHelper.show(this, "最多选择9张图片")
                }

                val kept = ArrayList(DraftImageCleaner.cacheUris(this, photos.take(max)))
                // cacheUris may keep fewer than it was given. If none remain, the list and flag
                // are left untouched.
                if (kept.isEmpty()) return@pickPhoto

                // 更新图片集合
                imagesChanged = true
                mImages.addAll(kept)
                mAdapter.notifyItemRangeInserted(0, mImages.size)
                // Shows the pager again and hides the add button if the list was empty before.
                updateViews()
            }
        }
    }

    private fun submit() {
        if (imagesChanged) {
            // Reuses the launching intent, so the result keeps its other extras and only "images"
            // is replaced.
            val result = intent
            val finished = DraftImageCleaner.ensureCachedUris(this, mImages)
            // A null result means caching failed. The page stays open so the user can retry.
            if (finished == null) {
                ToastHelper.show(this, "图片处理失败，请重试")
                return
            }

            result.putParcelableArrayListExtra("images", ArrayList(finished))
            setResult(Activity.RESULT_OK, result)
        }
        // Leaves the page whether or not a result was set. With no changes, no result is set.
        onBackPressed() // 返回
    }

    private fun updateViews() {
        if (mImages.isEmpty()) {
            mTitleView.text = "添加图片"
        } else {
            // currentItem is 0-based, so the second of three images reads "2/3".
            val curr = mVP.currentItem + 1
            val total = mImages.size
            mTitleView.text = "$curr/$total"
        }

        if (mImages.isEmpty()) {
            ViewUtil.visibleAll(mAddView)
            ViewUtil.goneAll(mVP)
        } else {
            ViewUtil.goneAll(mAddView)
            ViewUtil.visibleAll(mVP)
        }
    }

    inner class PageChange : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateViews()
        }
    }

    override fun name(): String = "发布动态 编辑图片"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        // Index 0 is the pager's default page, so only a later index needs a jump, which is made
        // without animation.
        val curPos = intent.getIntExtra("index", 0)
        if (curPos > 0) {
            mVP.setCurrentItem(curPos, false)
        }
    }

}
