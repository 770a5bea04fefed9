/*
 * Picks images for a FragmentActivity through a PhotoFragment that holds the result launchers and
 * the pending callbacks. pickImages gets that fragment from PhotoFragmentFinder and calls
 * startPick. startPick stores the callback, then launches either the Android 13 photo picker
 * through a registered launcher or a GET_CONTENT chooser with request code 603. The result comes
 * back in the launcher lambda or in onActivityResult, is turned into a list of Uris, and is passed
 * to the stored callback with a success flag and message. Callbacks receive data as Any?, so
 * callers must cast it.
 */
package com.weldalin.pome.chat.baselib.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import crop.PickResultHelper
import java.io.File

/**
 * 照片工具
 */
abstract class PhotoUtils {

    /**
     * There is one pending callback per request kind, and each waits until its result arrives.
     */
    class PhotoFragment : Fragment() {
        private var pickLauncher: ActivityResultLauncher<Intent>? = null
        private var pickCallback: ((data: Any?, success: Boolean, error: String) -> Unit)? = null
        private var cropLauncher: ActivityResultLauncher<Intent>? = null
        private var cropOutputUri: Uri? = null
        private var cropCallback: ((data: Any?, success: Boolean, error: String) -> Unit)? = null
        private lateinit var cameraPath: String
        private var cameraCallback: ((data: Any?, success: Boolean, error: String) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Launchers are registered here because the Activity Result API requires registration
            // before the fragment is started.
            registerCropLauncher(this)
            registerPickLauncher(this)
            // Keeps the fragment, with its pending callbacks, across configuration changes.
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Request codes 603, 601 and 602 are matched the same way in the failure branch below.
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    603 -> {
                        val result = parseImageUris(data)
                        pickCallback?.invoke(result, true, "")
                        pickCallback = null
                    }
                    601 -> {
                        // 获取裁切图片
                        val cropUri = cropOutputUri?.let { uri ->
                            // 判断是否需要创建文件提供者Uri(必须)
                            if (uri.scheme == "file") {
                                // A file: Uri is wrapped as a content Uri using the companion
                                // authority, so the callback never receives a raw file path.
                                FileProvider.getUriForFile(requireContext(), authority, uri.toFile())
                            } else {
                                uri
                            }
                        }
                        cropCallback?.invoke(cropUri, true, "")
                        cropCallback = null
                    }
                    602 -> {
                        // cameraPath must be assigned before a 602 result arrives, because reading
                        // an unset lateinit throws.
                        val cameraUri = FileProvider.getUriForFile(requireContext(), authority, File(cameraPath))
                        cameraCallback?.invoke(cameraUri, true, "")
                        cameraCallback = null
                    }
                }
            } else {
                // Any result other than RESULT_OK, including the user backing out, reports failure
                // and clears the callback.
                when (requestCode) {
                    603 -> {
                        pickCallback?.invoke(null, false, "选择图片失败")
                        pickCallback = null
                    }
                    601 -> {
                        cropCallback?.invoke(null, false, "裁剪失败")
                        cropCallback = null
                    }
                    602 -> {
                        cameraCallback?.invoke(null, false, "拍照失败")
                        cameraCallback = null
                    }
                }
            }
        }

        /**
         * Multi-select results arrive in clipData, and a single pick arrives in data. For example,
         * 12 clip items yield only the first 9, and a null Intent yields an empty list.
         */
        private fun parseImageUris(data: Intent?): List<Uri> {
            val list = ArrayList<Uri>()
            data?.clipData?.also { clipData ->
                val count = clipData.itemCount.coerceAtMost(9)
                for (i in 0 until count) {
                    val uri = clipData.getItemAt(i).uri
                    list.add(uri)
                }
            } ?: run {
                data?.data?.also(list::add)
            }
            return list
        }

        private fun registerCropLauncher(fragment: Fragment) {
            // RESULT_OK reads the Uri through PickResultHelper, result code 96 reads its error
            // message, and any other code reports a generic error.
            cropLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        val uri = PickResultHelper.uri(result.data!!)
                        cropCallback?.invoke(uri, true, "")
                    } else {
                        cropCallback?.invoke(null, false, "result data is null")
                    }
                } else if (result.resultCode == 96) {
                    val error = PickResultHelper.error(result.data!!)?.message
                        ?: "unknown error 0"
                    cropCallback?.invoke(null, false, error)
                } else {
                    cropCallback?.invoke(null, false, "unknown error 1")
                }
            }
        }

        private fun registerPickLauncher(fragment: Fragment) {
            pickLauncher =
                fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                        val list = parseImageUris(result.data)
                        pickCallback?.invoke(list, true, "")
                    } else {
                        pickCallback?.invoke(null, false, "选择图片失败")
                    }
                    // The callback is cleared in every case, so each request is answered exactly
                    // once.
                    pickCallback = null
                }
        }

        /**
         * NewApi is suppressed because ACTION_PICK_IMAGES is only used behind the SDK check below.
         */
        @SuppressLint("NewApi")
        fun startPick(
            count: Int,
            photoCallBack: (data: Any?, success: Boolean, error: String) -> Unit
        ) {
            pickCallback = photoCallBack
            // The count is clamped to 1..9. For example, 0 becomes 1 and 20 becomes 9.
            val pickCount = count.coerceAtMost(9).coerceAtLeast(1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                intent.type = "image/*"
                if (pickCount > 1) {
                    intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, pickCount)
                }
                // pickLauncher is null until onCreate runs. In that case nothing is launched and
                // the callback stays stored.
                pickLauncher?.launch(intent)
            } else {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickCount > 1)
                // The result of this request arrives in onActivityResult under code 603.
                startActivityForResult(intent, 603)
            }
        }
    }

    companion object {
        private val authority = "com.example.photo.fileProvider"

        /**
         * 选择图片，[photoCallBack] 正常情况下 in-callback 返回值为 List<Uri>
         */
        fun pickImages(
            activity: FragmentActivity,
            count: Int = 1,
            photoCallBack: (data: Any?, success: Boolean, error: String) -> Unit
        ) {
            // count defaults to 1, which gives a single-image picker.
            PhotoFragmentFinder.find(activity.supportFragmentManager).startPick(count, photoCallBack)
        }
    }
}
