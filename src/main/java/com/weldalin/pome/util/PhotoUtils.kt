/*
 * Lets an activity pick images through a headless helper Fragment that holds the result callbacks.
 * pickPhoto gets that Fragment from PhotoFragmentHelper and calls requestPhotos, which stores the
 * callback and starts the system picker. On API 33 and above it uses a launcher registered in
 * onCreate; below that it uses startActivityForResult with PICK_CODE. Both routes hand the
 * callback either the list of picked URIs or a failure message, then clear the stored callback.
 * Callbacks receive an untyped result, a success flag and a message that is empty on success.
 */
package com.weldalin.pome.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlin.math.max
import kotlin.math.min

abstract class PhotoUtils {
    companion object {
        /**
         * 图片选择
         * @param activity 选择图片的 Activity
         * @param count 选择图片的数量
         * @param photoCallBack 图片选择结果回调
         */
        fun pickPhoto(activity: FragmentActivity, count: Int = 1, photoCallBack: (Any?, Boolean, String) -> Unit) {
            val fragmentManager = activity.supportFragmentManager
            val fragment = PhotoFragmentHelper.getPhotoFragment(fragmentManager)
            fragment.requestPhotos(count, photoCallBack)
        }

    }

    // 通过附加的 Fragment 接收图片选择、拍照、裁剪的结果回调
    class PhotoFragment : Fragment() {
        private var cropUri: Uri? = null
        private lateinit var cameraPath: String

        // 回调
        private var pickCallback: ((Any?, Boolean, String) -> Unit)? = null
        private var cameraCallback: ((Any?, Boolean, String) -> Unit)? = null
        private var cropCallback: ((Any?, Boolean, String) -> Unit)? = null

        /**
         * Multi-select results arrive as ClipData and take priority, and only their first nine
         * items are kept. Without ClipData the single data URI is used. An intent with neither
         * gives an empty list, which the callers still report as success.
         */
        private fun extractUris(intent: Intent?): List<Uri> {
            val uris = ArrayList<Uri>()
            // 1) 处理 ClipData 多选
            intent?.clipData?.let { clip ->
                val max = min(clip.itemCount, 9)
                for (i in 0 until max) {
                    uris.add(clip.getItemAt(i).uri)
                }
                return uris
            }
            // 2) 处理单选
            intent?.data?.let { uris.add(it) }
            return uris
        }

        companion object {
            private const val CROP_CODE = 601
            private const val CAMERA_CODE = 602
            private const val PICK_CODE = 603

            /**
             * Handles results from the launcher used on API 33 and above. Success needs both
             * RESULT_OK and a data intent, and pickCallback is cleared whatever the outcome.
             */
            private fun deliverResult(fragment: PhotoFragment, result: ActivityResult) {
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val uris = fragment.extractUris(result.data)
                    fragment.pickCallback?.invoke(uris, true, "")
                } else {
                    fragment.pickCallback?.invoke(null, false, "图片选择失败")
                }
                fragment.pickCallback = null
            }
        }

        private var activityLauncher: ActivityResultLauncher<Intent>? = null
        private fun registerLauncher(fragment: Fragment) {
            val photoFragment = this
            activityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                deliverResult(photoFragment, result)
            }
        }

        /**
         * Handles results started through startActivityForResult. Each request code maps to its
         * own callback, which is invoked once and then cleared.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    CROP_CODE -> {
                        var uri = cropUri
                        if (uri?.scheme.equals("file")) {
                            uri = FileProvider.getUriForFile(requireContext(), "com.weldalin.pome.AppFileProvider", uri!!.toFile())
                        }
                        cropCallback?.invoke(uri, true, "")
                        cropCallback = null
                    }
                    CAMERA_CODE -> {
                        // The camera result is read from cameraPath, not from the returned intent.
                        val uri = FileProvider.getUriForFile(requireContext(), "com.weldalin.pome.AppFileProvider", File(cameraPath))
                        cameraCallback?.invoke(uri, true, "")
                        cameraCallback = null
                    }
                    PICK_CODE -> {
                        val uris = extractUris(data)
                        pickCallback?.invoke(uris, true, "")
                        pickCallback = null
                    }
                }
            } else {
                when (requestCode) {
                    CROP_CODE -> {
                        cropCallback?.invoke(null, false, "裁剪失败")
                        cropCallback = null
                    }
                    CAMERA_CODE -> {
                        cameraCallback?.invoke(null, false, "拍照失败")
                        cameraCallback = null
                    }
                    PICK_CODE -> {
                        pickCallback?.invoke(null, false, "图片选择失败")
                        pickCallback = null
                    }
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // registerForActivityResult has to be called before the Fragment is started, so
            // registration happens here and not in requestPhotos.
            registerLauncher(this)
            // Keeps this instance, with its stored callbacks, across configuration changes of the
            // host activity.
            retainInstance = true
        }

        /**
         * 请求图片选择
         * @param count 选择图片的数量
         * @param photoCallBack 图片选择结果回调
         */
        fun requestPhotos(count: Int, photoCallBack: (Any?, Boolean, String) -> Unit) {
            pickCallback = photoCallBack
            // Example: a count of 0 becomes 1, 5 stays 5, and 20 becomes 9.
            val max = max(1, min(count, 9))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                intent.type = "image/*"
                if (max > 1) {
                    // The maximum is set only for multi-select; a single pick uses the picker's
                    // default.
                    intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, max)
                }
                activityLauncher?.launch(intent)
            } else {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                // Older pickers only receive a multiple-selection flag, so the nine-item cap is
                // applied afterwards in extractUris.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1)
                startActivityForResult(intent, PICK_CODE)
            }
        }

    }
}
