/*
 * Lets the user crop an image given by the "image_uri" extra, and returns the cropped JPEG's file
 * URI to the caller as an activity result. start launches the screen for a result. initData checks
 * the extra and sets the black layout. initView wires the cancel and ok buttons, with the activity
 * itself as the click handler through its (View) -> Unit type. loadPageData turns the URI into a
 * local file on a worker thread and loads it into the crop view. Tapping ok saves the crop in the
 * background, stores the new URI in the result and leaves, and callers read it back with
 * getImageUriFromResult or getResult.
 */
package com.weldalin.pome.mvp.view.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.sellarel.imagecrop.view.ImageCropView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.util.BitmapSaver
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.DateFormatUtil
import com.weldalin.pome.util.Dimens
import drawable.DrawableFactory
import image.ImageLoader2
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import org.joda.time.DateTime
import storage.AppDirs
import task.AsyncTask
import java.io.File

class CropAvatarActivity : BaseActivity<AdHost, RxPresenter, Any>(), ((View) -> Unit) {

    override fun createPresenter(): RxPresenter? = null

    private lateinit var mImageCropView: ImageCropView
    /**
     * Assigned in initData and read in loadPageData; reading it before initData has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mImageUri: Uri

    override fun initView() {
        ClickGuard.addStatusBarTopMargin(findViewById<View>(R.id.title))
        mImageCropView = findViewById(R.id.crop_view)
        findViewById<View>(R.id.cancel).setOnClickListener(this)
        val okView = findViewById<View>(R.id.ok)
        okView.background = DrawableFactory.instance.createSolidFromHex(Dimens.dp(25f), "#6B71FF")
        okView.setOnClickListener(this)
    }

    override fun name(): String {
        return "裁剪头像"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 界面背景为黑色，不使用深色状态栏字体
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = false
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so these black bars come after whatever the base class sets
        // up there.
        forceSetBarStyle(false, Color.BLACK, false, Color.BLACK)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val imageUri = intent.getParcelableExtra<Uri>("image_uri")
        // finishIfNull reports true when no URI was passed; returning here leaves mImageUri unset
        // and skips inflating the layout.
        if (finishIfNull(imageUri)) {
            return
        }
        this.mImageUri = imageUri!!
        setContentViewWithBackground(R.layout.activity_crop_avatar, Color.BLACK)
    }

    override fun invoke(v: View) {
        // Taps the guard flags as double clicks are dropped, which keeps ok from starting a second
        // save.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.cancel -> onBackPressed()
            R.id.ok -> cropAndReturn()
        }
    }

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        // The loading indicator stays until onFile runs back on the UI thread.
        showLoading()
        val onFile = { file: File? ->
            hideLoading()
            if (file != null) {
                mImageCropView.setImageFilePath(file.absolutePath)
            } else {
                showToast("图片不存在")
                finish()
            }
        }
        // fetchFile is blocking, so it runs off the main thread and the result is handed back on it.
        Thread { val file = ImageLoader2.fetchFile(this, mImageUri, true); runOnUiThread { onFile(file) } }.start()
    }

    fun cropAndReturn() {
        object : AsyncTask<Uri>() {
            override fun doInBackground(): Uri {
                // Taken on the background thread and written at quality 100 to the image
                // directory, under a name made of "pome-" and the current local time in the
                // yyyy-MM-dd-HH-mm-ss pattern.
                val croppedImage = mImageCropView.croppedImage
                val file = File(AppDirs.imageDir(), "pome-" + DateFormatUtil.formatDateTime(DateTime(), "yyyy-MM-dd-HH-mm-ss") + ".jpg")
                BitmapSaver.saveToFile(croppedImage, file, 100)
                return Uri.fromFile(file)
            }
        }.execute(object : AsyncTask.AsyncCallback<Uri>() {
            override fun onSuccess(imageUri: Uri) {
                // Reuses the incoming intent as the result data, replacing its "image_uri" extra
                // with the cropped file's URI.
                setResult(Activity.RESULT_OK, intent.putExtra("image_uri", imageUri))
                // Leaving through onBackPressed hands the RESULT_OK just set back to the caller.
                onBackPressed()
            }
        })
    }

    companion object {

        /**
         * Null data, as when the user leaves by cancel without a result being set, gives null.
         */
        fun getImageUriFromResult(intent: Intent?): Uri? {
            if (intent != null) {
                return intent.getParcelableExtra("image_uri")
            }
            return null
        }

        /** The cropped image that the activity hands back. */
        fun getResult(data: Intent?): Uri? = data?.getParcelableExtra("image_uri")

        /**
         * requestCode comes back in the caller's onActivityResult, so the caller can match it to
         * this crop.
         */
        fun start(context: Activity, requestCode: Int, imageUri: Uri) {
            val intent = Intent(context, CropAvatarActivity::class.java)
                    .putExtra("image_uri", imageUri)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
